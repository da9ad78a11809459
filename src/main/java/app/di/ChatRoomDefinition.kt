package app.di

import app.crypto.SamsungAttestationKeyPairGenerator
import app.crypto.SamsungAttestationSigner
import ld.a_2
import od.Scope

/**
 * The signer is built on its key pair generator, resolved from the scope.
 */
val chatRoomDefinition: Function2<Scope, a_2, SamsungAttestationSigner> = { scope, _ ->
    SamsungAttestationSigner(scope.get(SamsungAttestationKeyPairGenerator::class, null))
}
