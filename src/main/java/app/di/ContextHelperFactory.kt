/*
 * Supplies a ServiceIntentCreator bound to the Context resolved from the Koin scope, and leaves
 * the definition parameters unused.
 */
package app.di

import android.content.Context
import app.share.ServiceIntentCreator
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextHelperFactory : Lambda<ServiceIntentCreator>(2), Function2<Scope, DefinitionParameters, ServiceIntentCreator> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ServiceIntentCreator(context = scope.get(Context::class, null, null))
}
