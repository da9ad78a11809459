/*
 * Creates the AuthenticationInterceptor bean around whichever AuthenticationTokenGetter Koin has
 * registered. The AppVersion, FileRelay, InvitationManagement, Push and UserManagement server
 * factories then attach this one interceptor to their clients.
 */
package app.di

import com.samsung.android.privacy.data.AuthenticationInterceptor
import app.share.AuthenticationTokenGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class AuthenticationInterceptorFactory : Function2<Scope, DefinitionParameters, AuthenticationInterceptor> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthenticationInterceptor {
        return AuthenticationInterceptor(
            scope.get(AuthenticationTokenGetter::class, null, null)
        )
    }

    companion object {
        val instance: AuthenticationInterceptorFactory = AuthenticationInterceptorFactory()
    }
}
