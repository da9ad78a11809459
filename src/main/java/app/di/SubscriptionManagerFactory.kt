package app.di

import android.content.Context
import android.telephony.SubscriptionManager
import kotlin.jvm.internal.Lambda

object SubscriptionManagerFactory : Lambda<SubscriptionManager>(2), Function2<od.a_2, ld.a_2, SubscriptionManager> {
    /**
     * If getSystemService returns null, the non-null cast throws instead of yielding null.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = scope.g<Context>(Context::class, null, null).getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
}
