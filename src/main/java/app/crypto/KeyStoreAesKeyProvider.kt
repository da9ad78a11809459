/*
 * Returns an AES key kept in the Android Keystore under a given alias, creating it on first
 * request. getSecretKey calls createSecretKey only when the alias is missing, then reads the key
 * back from the store. createSecretKey refuses an alias that already exists and makes CBC/PKCS7
 * keys for encryption and decryption.
 */
package app.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class KeyStoreAesKeyProvider : SecretKeyProvider {

	override fun getSecretKey(alias: String): SecretKey {
		val keyStore = KeyStore.getInstance("AndroidKeyStore")
		keyStore.load(null)

		// The lock on this instance stops two callers from both creating the key, which would make
		// the second one throw.
		synchronized(this) {
			if (!keyStore.containsAlias(alias)) {
				createSecretKey(alias)
			}
		}

		return keyStore.getKey(alias, null) as SecretKey
	}

	fun createSecretKey(alias: String): SecretKey {
		val keyStore = KeyStore.getInstance("AndroidKeyStore")
		keyStore.load(null)

		if (keyStore.containsAlias(alias))
			throw IllegalStateException("$alias key is already generated")

		val specBuilder = KeyGenParameterSpec.Builder(
			alias,
			KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
			.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
			.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)

		val kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
		kg.init(specBuilder.build())
		return kg.generateKey()
	}
}
