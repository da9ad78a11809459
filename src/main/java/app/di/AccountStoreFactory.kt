/*
 * Supplies a Koin definition function that constructs a new SamsungAttestationKeyPairGenerator on
 * each invoke, taking nothing from the scope.
 */
package app.di

import app.crypto.SamsungAttestationKeyPairGenerator
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AccountStoreFactory : Function2<Scope, DefinitionParameters, SamsungAttestationKeyPairGenerator> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SamsungAttestationKeyPairGenerator {
        return SamsungAttestationKeyPairGenerator()
    }
}
