package app.di

import android.content.Context
import app.share.ServiceIntentCreator
import kotlin.jvm.internal.Lambda

object ContextHelperFactory : Lambda<ServiceIntentCreator>(2), Function2<od.a_2, ld.a_2, ServiceIntentCreator> {
    /**
     * Builds a ServiceIntentCreator from the Context requested by class.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = ServiceIntentCreator(context = scope.g(Context::class, null, null))
}
