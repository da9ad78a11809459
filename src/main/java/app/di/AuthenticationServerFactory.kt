/*
 * Builds the AuthenticationServer client from the shared RetrofitBuilder with only the logging
 * interceptor attached. Unlike the AppVersion, FileRelay, InvitationManagement, Push and
 * UserManagement factories, it adds no AuthenticationInterceptor, so whatever that interceptor
 * adds is missing here.
 */
package app.di

import com.samsung.android.privacy.data.AuthenticationServer
import com.samsung.android.privacy.data.RetrofitBuilder
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class AuthenticationServerFactory : Function2<Scope, DefinitionParameters, AuthenticationServer> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthenticationServer {
        return scope.get<RetrofitBuilder>(RetrofitBuilder::class, null, null).build(
            listOf(
                scope.get(HttpLoggingInterceptor::class, null, null)
            )
        ).create(AuthenticationServer::class.java)
    }

    companion object {
        /**
         * Shared instance registered through single in DataModuleDefinition.
         */
        val instance: AuthenticationServerFactory = AuthenticationServerFactory()
    }
}
