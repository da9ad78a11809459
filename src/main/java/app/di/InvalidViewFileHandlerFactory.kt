/*
 * Provides an InvalidViewFileHandler constructed with the Context resolved from the Koin scope;
 * the definition parameters are never read.
 */
package app.di

import android.content.Context
import com.samsung.android.privacy.view.InvalidViewFileHandler
import kotlin.jvm.internal.Lambda

object InvalidViewFileHandlerFactory : Lambda<InvalidViewFileHandler>(2), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, InvalidViewFileHandler> {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters) = InvalidViewFileHandler(scope.get(Context::class, null, null))
}
