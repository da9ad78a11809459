/*
 * Wraps a RenderScript in a BlurProcessor, creating the RenderScript from a Context resolved from
 * the scope.
 */
package app.di

import android.renderscript.RenderScript
import app.share.BlurProcessor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RenderEngineFactory : Function2<Scope, DefinitionParameters, BlurProcessor> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): BlurProcessor {
        return BlurProcessor(
            RenderScript.create(scope.get())
        )
    }
}
