/*
 * Builds an AutoTimeChecker for Koin from one dependency that it resolves out of the scope.
 */
package app.di

import app.share.AutoTimeChecker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContentResolverWrapperDefinition : Function2<Scope, DefinitionParameters, AutoTimeChecker> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): AutoTimeChecker {
        // get() infers the constructor's parameter type, and Koin fails if no definition matches
        // it.
        return AutoTimeChecker(scope.get())
    }
}
