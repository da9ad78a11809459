/*
 * Provides the attestation signer that the registry takes second, constructed around its matching
 * key-pair generator from the scope.
 */
package app.di

import app.crypto.SamsungAttestationKeyPairGenerator
import app.crypto.SamsungAttestationSigner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val chatRoomDefinition: Function2<Scope, DefinitionParameters, SamsungAttestationSigner> = { scope, _ ->
    SamsungAttestationSigner(scope.get(SamsungAttestationKeyPairGenerator::class, null))
}
