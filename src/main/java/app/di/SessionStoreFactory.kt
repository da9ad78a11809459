package app.di

import app.crypto.GoogleAttestationKeyPairGenerator
import org.koin.core.scope.Scope

object SessionStoreFactory : Function2<Scope, ld.a_2, GoogleAttestationKeyPairGenerator> {
    override fun invoke(scope: Scope, parameters: ld.a_2): GoogleAttestationKeyPairGenerator {
        // Has no dependencies, so every invocation builds a fresh generator instance.
        return GoogleAttestationKeyPairGenerator()
    }
}
