/*
 * Provides the attestation provider that the signer registry takes first, constructed with the
 * key-pair generator resolved from the scope.
 */
package app.di

import app.crypto.GoogleAttestationKeyPairGenerator
import app.crypto.GoogleAttestationProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val chatSourceDefinition: Function2<Scope, DefinitionParameters, GoogleAttestationProvider> = { scope, _ ->
    GoogleAttestationProvider(scope.get(GoogleAttestationKeyPairGenerator::class, null))
}
