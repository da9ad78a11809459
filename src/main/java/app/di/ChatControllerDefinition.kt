/*
 * Builds an AttestationSignerRegistry over two attestation implementations and a
 * SupportAttestationGetter, all resolved from the scope.
 */
package app.di

import app.crypto.AttestationSignerRegistry
import app.crypto.GoogleAttestationProvider
import app.crypto.SamsungAttestationSigner
import app.crypto.SupportAttestationGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The two attestation implementations come from their own definitions in this package, each built
 * around its own key-pair generator.
 */
val chatControllerDefinition: Function2<Scope, DefinitionParameters, AttestationSignerRegistry> = { scope, _ ->
    AttestationSignerRegistry(
        scope.get(GoogleAttestationProvider::class, null),
        scope.get(SamsungAttestationSigner::class, null),
        scope.get(
            SupportAttestationGetter::class,
            null
        )
    )
}
