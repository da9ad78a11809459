/*
 * Koin definition function that creates a ServiceStarter, resolving its single constructor
 * dependency from the calling scope.
 */
package app.di

import app.share.ServiceStarter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class ContextHelperDefinition4 private constructor() : (Scope, DefinitionParameters) -> ServiceStarter {
    companion object {
        val instance = ContextHelperDefinition4()
    }

    /**
     * Parameters are ignored, and if the scope has no binding for the dependency, scope.get()
     * throws.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = ServiceStarter(
        scope.get()
    )
}
