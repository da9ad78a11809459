/*
 * Returns a new StoreIntentProvider on every call, with no dependencies taken from the scope.
 */
package app.di

import app.share.StoreIntentProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TrackerFactory : Function2<Scope, DefinitionParameters, StoreIntentProvider> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): StoreIntentProvider {
        return StoreIntentProvider()
    }
}
