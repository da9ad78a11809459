package app.di

import app.crypto.KeyPairProvider
import app.share.DerivationPathBuilder
import app.share.PublicKeyGenerator
import kotlin.jvm.internal.Lambda

object ServiceBundleFactory : Lambda<PublicKeyGenerator>(2), Function2<od.a_2, ld.a_2, PublicKeyGenerator> {
    /**
     * Builds a PublicKeyGenerator from a DerivationPathBuilder and a KeyPairProvider. Parameters
     * are unused.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = PublicKeyGenerator(derivationPathBuilder = scope.g(DerivationPathBuilder::class, null, null), keyPairProvider = scope.g(KeyPairProvider::class, null, null))
}
