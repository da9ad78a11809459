/*
 * Creates a FileMediaCache from one scope-resolved dependency and returns it typed only as a
 * ReadinessCheck.
 */
package app.di

import app.share.FileMediaCache
import app.share.ReadinessCheck
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileMediaCacheFactory : Function2<Scope, DefinitionParameters, ReadinessCheck> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ReadinessCheck {
        return FileMediaCache(
            scope.get()
        )
    }
}
