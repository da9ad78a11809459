/*
 * Binds the FutureRegistry type to a ConcurrentFutureRegistry instance, so code that asks Koin for
 * FutureRegistry through this definition receives that implementation.
 */
package app.di

import app.share.FutureRegistry
import app.share.ConcurrentFutureRegistry
import org.koin.core.scope.Scope

object PreferenceHolderFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, FutureRegistry> {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): FutureRegistry {
        return ConcurrentFutureRegistry()
    }
}
