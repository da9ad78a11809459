/*
 * Builds a SharedFileGetter for Koin and resolves all five of its constructor arguments from the
 * scope.
 */
package app.di

import app.share.SharedFileGetter
import org.koin.core.scope.Scope

object SyncCoordinatorDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SharedFileGetter> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): SharedFileGetter {
        // The five get() calls line up with the constructor's parameters by position, so changing
        // that constructor means adjusting this list to match.
        return SharedFileGetter(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get(),
            scope.get(),
        )
    }
}
