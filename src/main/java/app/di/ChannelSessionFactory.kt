package app.di

import app.crypto.KeyPairProvider
import app.share.AddressKeyProvider
import app.share.DerivationPathBuilder
import app.share.PublicKeyShortener
import kotlin.jvm.internal.Lambda

object ChannelSessionFactory : Lambda<AddressKeyProvider>(2), Function2<od.a_2, ld.a_2, AddressKeyProvider> {
    /**
     * Builds an AddressKeyProvider from the same DerivationPathBuilder and KeyPairProvider inputs
     * as PublicKeyGenerator, plus PublicKeyShortener.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = AddressKeyProvider(derivationPathBuilder = scope.g(DerivationPathBuilder::class, null, null), keyPairProvider = scope.g(KeyPairProvider::class, null, null), publicKeyShortener = scope.g(PublicKeyShortener::class, null, null))
}
