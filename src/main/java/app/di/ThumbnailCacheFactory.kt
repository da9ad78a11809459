package app.di

import app.share.PublicKeyShortener
import org.koin.core.scope.Scope

object ThumbnailCacheFactory : Function2<Scope, ld.a_2, PublicKeyShortener> {
    override fun invoke(scope: Scope, parameters: ld.a_2): PublicKeyShortener {
        // PublicKeyShortener is built without any dependencies from the scope.
        return PublicKeyShortener()
    }
}
