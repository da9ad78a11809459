/*
 * Builds an AlreadyV3UserExceptionHandler for Koin through its no-argument constructor, so the
 * handler needs nothing from the dependency graph.
 */
package app.di

import com.samsung.android.privacy.view.AlreadyV3UserExceptionHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AlreadyV3UserExceptionHandlerDefinition :
    Function2<Scope, DefinitionParameters, AlreadyV3UserExceptionHandler> {
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): AlreadyV3UserExceptionHandler {
        // Each call to invoke creates a new handler, and how often Koin calls it depends on how
        // the definition is registered.
        return AlreadyV3UserExceptionHandler()
    }
}
