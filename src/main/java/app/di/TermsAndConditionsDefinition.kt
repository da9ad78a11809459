/*
 * Koin definition function that creates a TermsFetcher from a single scope-resolved dependency,
 * without using the definition parameters.
 */
package app.di

import app.share.TermsFetcher
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class TermsAndConditionsDefinition private constructor() : (Scope, DefinitionParameters) -> TermsFetcher {
    companion object {
        /**
         * Shared stateless instance; the private constructor prevents creating others.
         */
        val instance = TermsAndConditionsDefinition()
    }

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = TermsFetcher(
        scope.get()
    )
}
