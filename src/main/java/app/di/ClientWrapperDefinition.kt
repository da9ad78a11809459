package app.di

import app.crypto.KeyMaterialCipher
import app.crypto.KeyPairProvider
import app.crypto.RsaPublicEncrypter

/**
 * The concrete type is RsaPublicEncrypter, but callers only see KeyMaterialCipher.
 */
object ClientWrapperDefinition : Function2<od.a_2, ld.a_2, KeyMaterialCipher> {
    /**
     * Uses the same KeyPairProvider as the signer and the decrypter.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): KeyMaterialCipher =
        RsaPublicEncrypter(scope.g(KeyPairProvider::class, null, null))
}
