/*
 * Returns a new Placeholder on every call, using neither the scope nor the definition parameters.
 */
package app.di

import app.share.Placeholder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocalCacheFactory : Function2<Scope, DefinitionParameters, Placeholder> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): Placeholder {
        return Placeholder()
    }
}
