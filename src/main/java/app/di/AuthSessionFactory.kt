package app.di

import app.share.AuthenticationTokenGetter
import org.koin.core.scope.Scope

/**
 * Koin factory for AuthenticationTokenGetter. All three dependencies come from the scope, and the
 * parameters are ignored.
 */
internal object AuthSessionFactory : Function2<Scope, ld.a_2, AuthenticationTokenGetter> {
    override fun invoke(
        scope: Scope,
        parameters: ld.a_2
    ): AuthenticationTokenGetter {
        return AuthenticationTokenGetter(
            context = scope.get(),
            authapi = scope.get(),
            attestationProviderSelector = scope.get()
        )
    }
}
