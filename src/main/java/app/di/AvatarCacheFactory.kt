/*
 * Creates a DefaultAvatarBackgroundCache from one scope-resolved dependency, whose type is
 * inferred from the constructor, and ignores any definition parameters passed in.
 */
package app.di

import com.samsung.android.privacy.view.DefaultAvatarBackgroundCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AvatarCacheFactory : Function2<Scope, DefinitionParameters, DefaultAvatarBackgroundCache> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): DefaultAvatarBackgroundCache {
        return DefaultAvatarBackgroundCache(
            scope.get()
        )
    }
}
