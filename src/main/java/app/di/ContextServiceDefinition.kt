/*
 * Koin definition function that creates a PreloadChecker from one dependency fetched out of the
 * given scope, ignoring the definition parameters.
 */
package app.di

import app.share.PreloadChecker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class ContextServiceDefinition private constructor() : (Scope, DefinitionParameters) -> PreloadChecker {
    companion object {
        /**
         * The private constructor makes this companion value the sole instance.
         */
        val instance = ContextServiceDefinition()
    }

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = PreloadChecker(
        scope.get()
    )
}
