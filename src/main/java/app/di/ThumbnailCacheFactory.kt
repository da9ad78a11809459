/*
 * Returns a new PublicKeyShortener for Koin on each invoke; it has no constructor dependencies, so
 * the scope is not used.
 */
package app.di

import app.share.PublicKeyShortener
import org.koin.core.scope.Scope

object ThumbnailCacheFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, PublicKeyShortener> {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): PublicKeyShortener {
        return PublicKeyShortener()
    }
}
