/*
 * Koin definition that builds a SubscriptionDrawableGetter from the Context and the
 * DefaultAvatarBackgroundCache resolved from the scope.
 */
package app.di

import android.content.Context
import com.samsung.android.privacy.view.DefaultAvatarBackgroundCache
import com.samsung.android.privacy.view.SubscriptionDrawableGetter
import org.koin.core.scope.Scope

internal object  SubscriptionDrawableGetterFactory :
    Function2<Scope, org.koin.core.parameter.DefinitionParameters, SubscriptionDrawableGetter> {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): SubscriptionDrawableGetter {
        // The explicit type arguments fix which definition fills each position; both types must be
        // defined in the scope or this call throws.
        return SubscriptionDrawableGetter(
            scope.get<Context>(),
            scope.get<DefaultAvatarBackgroundCache>()
        )
    }
}
