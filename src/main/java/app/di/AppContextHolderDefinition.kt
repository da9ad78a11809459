package app.di

import app.share.PdfRendererFactory
import org.koin.core.scope.Scope

object AppContextHolderDefinition : Function2<Scope, ld.a_2, PdfRendererFactory> {
    override fun invoke(scope: Scope, parametersHolder: ld.a_2): PdfRendererFactory {
        // Needs a Context in scope. The parameters holder plays no part.
        return PdfRendererFactory(context = scope.get())
    }
}
