package app.di

import app.crypto.AesEncrypter
import app.crypto.AesKeyEncrypter
import app.crypto.SecretKeyProvider

/**
 * AesKeyEncrypter is exposed only as AesEncrypter.
 */
object ApiWrapperDefinition : Function2<od.a_2, ld.a_2, AesEncrypter> {
    /**
     * The key comes from SecretKeyProvider.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): AesEncrypter =
        AesKeyEncrypter(scope.g(SecretKeyProvider::class, null, null))
}
