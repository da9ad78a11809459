package app.di

import app.crypto.ContentSigner
import app.crypto.KeyPairProvider
import app.crypto.RsaSigner

/**
 * Exposes the RSA implementation only through the ContentSigner type.
 */
object ServiceWrapperDefinition : Function2<od.a_2, ld.a_2, ContentSigner> {
    /**
     * RsaSigner takes its key pair from the shared KeyPairProvider.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): ContentSigner =
        RsaSigner(scope.g(KeyPairProvider::class, null, null))
}
