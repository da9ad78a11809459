/*
 * Obtains the telephony SubscriptionManager from the system services of the scoped Context instead
 * of constructing one.
 */
package app.di

import android.content.Context
import android.telephony.SubscriptionManager
import kotlin.jvm.internal.Lambda

/**
 * The cast to a non-null SubscriptionManager throws if getSystemService returns null, so
 * resolution fails rather than yielding null.
 */
object SubscriptionManagerFactory : Lambda<SubscriptionManager>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SubscriptionManager> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = scope.get<Context>(Context::class, null, null).getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
}
