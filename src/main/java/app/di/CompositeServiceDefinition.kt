/*
 * Builds an AttestationProviderSelector for Koin from three dependencies that it resolves out of
 * the scope.
 */
package app.di

import app.crypto.AttestationProviderSelector
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CompositeServiceDefinition : Function2<Scope, DefinitionParameters, AttestationProviderSelector> {
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters
    ): AttestationProviderSelector {
        // Each of the three get() calls resolves by the type of its constructor parameter, and
        // Koin fails the whole construction if any of those types has no definition.
        return AttestationProviderSelector(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
