package app.di

import app.crypto.GoogleAttestationKeyPairGenerator
import app.crypto.GoogleAttestationProvider
import ld.a_2
import od.Scope

/**
 * The provider is built on its key pair generator, resolved from the scope.
 */
val chatSourceDefinition: Function2<Scope, a_2, GoogleAttestationProvider> = { scope, _ ->
    GoogleAttestationProvider(scope.get(GoogleAttestationKeyPairGenerator::class, null))
}
