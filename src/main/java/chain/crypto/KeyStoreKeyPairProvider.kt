/*
 * Returns an RSA key pair from the Android Keystore under an alias, generating it when absent.
 * getKeyPair calls createKeyPair only if needed, then builds the pair from the stored
 * certificate's public key and the private key entry. createKeyPair adds the wrap-key purpose only
 * when supportChecker reports support, and uses PKCS1 padding for both encryption and signatures.
 */
package chain.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.crypto.WrappedKeyImportChecker
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey

class KeyStoreKeyPairProvider(private val supportChecker: WrappedKeyImportChecker) : KeyPairGenerator2 {

	override fun getKeyPair(alias: String): KeyPair {
		val keyStore = KeyStore.getInstance("AndroidKeyStore")
		keyStore.load(null)

		// This check is not synchronized, so createKeyPair throws IllegalStateException if the
		// alias appears between this check and its own.
		if (!keyStore.containsAlias(alias)) {
			createKeyPair(alias)
		}

		val publicKey = keyStore.getCertificate(alias).publicKey
		val privateKey = keyStore.getKey(alias, null) as PrivateKey
		return KeyPair(publicKey, privateKey)
	}

	fun createKeyPair(alias: String): KeyPair {
		val keyStore = KeyStore.getInstance("AndroidKeyStore")
		keyStore.load(null)

		if (keyStore.containsAlias(alias))
			throw IllegalStateException("$alias keypair is already generated")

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
			// The keystore authorizes only PKCS1 encryption padding for this key, so OAEP cipher
			// transformations are rejected for it.
			setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
			setBlockModes(KeyProperties.BLOCK_MODE_ECB)
		}

		keyPairGenerator.initialize(specBuilder.build())
		return keyPairGenerator.generateKeyPair()
	}
}
