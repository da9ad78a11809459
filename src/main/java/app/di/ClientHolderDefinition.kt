package app.di

import app.crypto.KeyMaterialWrapper
import app.crypto.KeyPairProvider
import app.crypto.RsaPrivateDecrypter

/**
 * The concrete type is RsaPrivateDecrypter, exposed as KeyMaterialWrapper.
 */
object ClientHolderDefinition : Function2<od.a_2, ld.a_2, KeyMaterialWrapper> {
    /**
     * Uses the same KeyPairProvider as the RSA encrypter.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): KeyMaterialWrapper =
        RsaPrivateDecrypter(scope.g(KeyPairProvider::class, null, null))
}
