/*
 * Imports an AES key from an ASN.1 wrapped-key sequence into the Android Keystore. importKey
 * decrypts an RSA-OAEP-wrapped transport key with the private key from keyPairGenerator. It then
 * uses that key, with the sequence's IV, authenticated data and tag, to AES-GCM decrypt the key
 * material and stores the result under generateAlias. getBlockMode reads a value from the
 * authenticated data to choose GCM or CBC protection. The decrypted bytes stay in secureKey after
 * each import.
 */
package app.crypto

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import app.di.Logger
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.spongycastle.asn1.ASN1Integer
import org.spongycastle.asn1.ASN1Sequence
import org.spongycastle.asn1.DERSet
import org.spongycastle.asn1.DERTaggedObject
import org.spongycastle.asn1.DEROctetString
import org.spongycastle.asn1.DLSequence

class WrappedKeyUnwrapper(private val keyPairGenerator: KeyPairProvider) : WrappedKeyImporter {

	lateinit var secureKey: ByteArray

	override fun importKey(wrappedKey: ByteArray, wrappedAlias: String, generateAlias: String) {
		val keyPair = keyPairGenerator.getKeyPair(wrappedAlias)

		val cipherData = ASN1Sequence.getInstance(wrappedKey)
		// Element 1 holds the RSA-encrypted transport key. Element 0 is never read.
		val asnBytes = (cipherData.getObjectAt(1) as DEROctetString).octets
		val publicCipher = Cipher.getInstance("RSA/ECB/OAEPPadding").apply {
			init(Cipher.DECRYPT_MODE, keyPair.private)
		}
		val ivKey = publicCipher.doFinal(asnBytes)
		val iv = (cipherData.getObjectAt(2) as DEROctetString).octets
		val privateCipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
			init(Cipher.DECRYPT_MODE, SecretKeySpec(ivKey, "AES"), GCMParameterSpec(128, iv))
		}
		// The whole authenticated-data sequence, re-encoded, is the GCM AAD, so it must match the
		// bytes used when wrapping.
		val aad = (cipherData.getObjectAt(3) as DLSequence).encoded
		val encryptedKeyData =
			(cipherData.getObjectAt(4) as DEROctetString).octets
		val tagData = (cipherData.getObjectAt(5) as DEROctetString).octets
		// GCM expects the ciphertext followed by the authentication tag
		val m = ByteArray(encryptedKeyData.size + tagData.size)
		System.arraycopy(encryptedKeyData, 0, m, 0, encryptedKeyData.size)
		System.arraycopy(tagData, 0, m, encryptedKeyData.size, tagData.size)
		privateCipher.updateAAD(aad)
		// doFinal throws when the tag does not fit the ciphertext and AAD, so nothing is stored in
		// that case.
		secureKey = privateCipher.doFinal(m)

		KeyStore.getInstance("AndroidKeyStore").apply {
			load(null, null)
			// A block-mode value of 32 gives GCM with no padding. Any other value gives CBC with
			// PKCS7.
			setEntry(
				generateAlias,
				KeyStore.SecretKeyEntry(SecretKeySpec(secureKey, "AES")),
				if (getBlockMode(aad) == 32L) KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
					.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
					.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build()
				else KeyProperties.KEY_ALGORITHM_AES.let {
					KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
						.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
						.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build()
				}
			)
		}
	}

	/**
	 * Reads the block mode value from the encoded additional authenticated data;
	 * falls back to 32 when it can't be parsed.
	 */
	fun getBlockMode(encodedAAD: ByteArray): Long {
		// The path read is AAD element 1, then its element 3 as a tagged set, then the first
		// integer in that set. Any failed cast or index keeps 32.
		var blockmode = 0x20L
		try {
			blockmode = ASN1Sequence.getInstance(encodedAAD).getObjectAt(1).run {
				ASN1Sequence.getInstance(this as DLSequence).getObjectAt(3)
			}.let { taggedObject ->
				((taggedObject as DERTaggedObject).`object` as DERSet).getObjectAt(0).let { element ->
					(element as ASN1Integer).value.toLong()
				}
			}
			Logger.debug("WrappedKeyUnImporter", "getBlockMode : $blockmode")
		} catch (e: Exception) {
			Logger.error("WrappedKeyUnImporter", "getBlockMode : $e", e)
		}
		return blockmode
	}

	companion object
}
