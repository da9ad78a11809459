/*
 * Koin definition that constructs a new GoogleAttestationKeyPairGenerator on each invoke, taking
 * no dependencies from the scope.
 */
package app.di

import app.crypto.GoogleAttestationKeyPairGenerator
import org.koin.core.scope.Scope

object SessionStoreFactory2 : Function2<Scope, org.koin.core.parameter.DefinitionParameters, GoogleAttestationKeyPairGenerator> {
    override fun invoke(scope: Scope, parameters: org.koin.core.parameter.DefinitionParameters): GoogleAttestationKeyPairGenerator {
        return GoogleAttestationKeyPairGenerator()
    }
}
