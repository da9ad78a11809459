/*
 * Builds an AuthenticationTokenGetter for Koin, resolving its three constructor arguments from the
 * scope, each by the type of its matching parameter.
 */
package app.di

import app.share.AuthenticationTokenGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthSessionFactory : Function2<Scope, DefinitionParameters, AuthenticationTokenGetter> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AuthenticationTokenGetter {
        return AuthenticationTokenGetter(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
