/*
 * Builds the InvitationManagementServer client from the shared RetrofitBuilder. It gives build the
 * same two interceptors that the UserManagement, Push, FileRelay and AppVersion factories use,
 * logging followed by authentication.
 */
package app.di

import com.samsung.android.privacy.data.AuthenticationInterceptor
import com.samsung.android.privacy.data.InvitationManagementServer
import com.samsung.android.privacy.data.RetrofitBuilder
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class InvitationManagementServerFactory : Function2<Scope, DefinitionParameters, InvitationManagementServer> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): InvitationManagementServer {
        return scope.get<RetrofitBuilder>(RetrofitBuilder::class, null, null).build(
            listOf(
                scope.get(HttpLoggingInterceptor::class, null, null),
                scope.get(AuthenticationInterceptor::class, null, null)
            )
        ).create(InvitationManagementServer::class.java)
    }

    companion object {
        /**
         * Shared factory instance passed to single in DataModuleDefinition, so this client is
         * created once and reused.
         */
        val instance: InvitationManagementServerFactory = InvitationManagementServerFactory()
    }
}
