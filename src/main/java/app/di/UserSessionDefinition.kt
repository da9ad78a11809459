/*
 * Builds a SignUpRequester for Koin, taking all six of its constructor arguments from the scope.
 */
package app.di

import app.share.SignUpRequester
import org.koin.core.scope.Scope

object UserSessionDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SignUpRequester> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): SignUpRequester {
        // Each get() resolves the type of the constructor parameter at the same position, and one
        // unregistered type fails the whole construction.
        return SignUpRequester(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
            scope.get()
        )
    }
}
