/*
 * Koin definition that constructs a new Clock without taking anything from the scope.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DefaultCacheFactory : Function2<Scope, DefinitionParameters, Clock> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Clock {
        return Clock()
    }
}
