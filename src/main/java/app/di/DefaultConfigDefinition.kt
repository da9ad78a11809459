/*
 * Builds an UnsafeKeyGenerator for Koin through its no-argument constructor, so the generator
 * draws on nothing from the scope.
 */
package app.di

import app.crypto.UnsafeKeyGenerator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DefaultConfigDefinition : Function2<Scope, DefinitionParameters, UnsafeKeyGenerator> {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): UnsafeKeyGenerator {
        return UnsafeKeyGenerator()
    }
}
