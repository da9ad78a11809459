/*
 * Koin definition function whose every invoke call returns a new AvatarCache, ignoring both the
 * scope and the definition parameters.
 */
package app.di

import com.samsung.android.privacy.view.AvatarCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class AvatarCacheDefinition private constructor() : (Scope, DefinitionParameters) -> AvatarCache {
    companion object {
        /**
         * The private constructor leaves this as the only instance, and it holds no state.
         */
        val instance = AvatarCacheDefinition()
    }

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = AvatarCache()
}
