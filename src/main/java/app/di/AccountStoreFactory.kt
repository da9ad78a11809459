package app.di

import app.crypto.SamsungAttestationKeyPairGenerator
import org.koin.core.scope.Scope

object AccountStoreFactory : Function2<Scope, ld.a_2, SamsungAttestationKeyPairGenerator> {
    override fun invoke(scope: Scope, parameters: ld.a_2): SamsungAttestationKeyPairGenerator {
        // Has no dependencies, so every invocation builds a new generator instance.
        return SamsungAttestationKeyPairGenerator()
    }
}
