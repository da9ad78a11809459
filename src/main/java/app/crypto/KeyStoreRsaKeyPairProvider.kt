/*
 * Returns an RSA key pair kept in the Android Keystore under an alias, creating it on first use.
 * getKeyPair calls createKeyPair only when the alias is missing. It then rebuilds the pair from
 * the stored certificate's public key and the private key entry. createKeyPair adds the wrap-key
 * purpose only when supportChecker reports support. It also sets OAEP encryption padding, PKCS1
 * signature padding, ECB mode and SHA-256/SHA-1 digests.
 */
package app.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey

class KeyStoreRsaKeyPairProvider(private val supportChecker: WrappedKeyImportSupportChecker) : KeyPairProvider {

	override fun getKeyPair(alias: String): KeyPair {
		val keyStore = KeyStore.getInstance("AndroidKeyStore")
		keyStore.load(null)

		synchronized(this) {
			if (!keyStore.containsAlias(alias)) {
				createKeyPair(alias)
			}
		}
		// The keystore gives the public key through the certificate stored with the pair, not as a
		// separate entry.
		val publicKey = keyStore.getCertificate(alias).publicKey
		val privateKey = keyStore.getKey(alias, null) as PrivateKey
		return KeyPair(publicKey, privateKey)
	}

	fun createKeyPair(alias: String): KeyPair {
		val keyStore = KeyStore.getInstance("AndroidKeyStore")
		keyStore.load(null)

		if (keyStore.containsAlias(alias))
			throw IllegalStateException("$alias keypair is already generated")

		// Both branches grant sign, verify, encrypt and decrypt. PURPOSE_WRAP_KEY is added only
		// when the checker reports support.
		val purposes = if (supportChecker.isSupported())
			KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY or KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_WRAP_KEY
		else
			KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY or KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT

		val keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
		val specBuilder = KeyGenParameterSpec.Builder(alias, purposes).apply {
			setDigests(
				KeyProperties.DIGEST_SHA256,
				KeyProperties.DIGEST_SHA1
			)
			setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
			setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
			setBlockModes(KeyProperties.BLOCK_MODE_ECB)
		}

		keyPairGenerator.initialize(specBuilder.build())
		return keyPairGenerator.generateKeyPair()
	}
}
