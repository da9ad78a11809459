/*
 * Builds a PdfRendererFactory for Koin from a single dependency that it resolves out of the scope.
 */
package app.di

import app.share.PdfRendererFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppContextHolderDefinition : Function2<Scope, DefinitionParameters, PdfRendererFactory> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PdfRendererFactory {
        // get() takes its type from the constructor parameter, and Koin fails if nothing of that
        // type is registered.
        return PdfRendererFactory(scope.get())
    }
}
