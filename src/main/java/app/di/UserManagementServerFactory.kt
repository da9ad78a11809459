/*
 * Builds the UserManagementServer client for Koin. It resolves the shared RetrofitBuilder, passes
 * build the logging and authentication interceptors, and creates the UserManagementServer
 * implementation from the object that build returns.
 */
package app.di

import com.samsung.android.privacy.data.AuthenticationInterceptor
import com.samsung.android.privacy.data.RetrofitBuilder
import com.samsung.android.privacy.data.UserManagementServer
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class UserManagementServerFactory : Function2<Scope, DefinitionParameters, UserManagementServer> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserManagementServer {
        return scope.get<RetrofitBuilder>(RetrofitBuilder::class, null, null).build(
            listOf(
                scope.get(HttpLoggingInterceptor::class, null, null),
                scope.get(AuthenticationInterceptor::class, null, null)
            )
        ).create(UserManagementServer::class.java)
    }

    companion object {
        /**
         * Shared factory that DataModuleDefinition registers with single, so this client is
         * created once and reused.
         */
        val instance: UserManagementServerFactory = UserManagementServerFactory()
    }
}
