/*
 * Contract for reversing AES encryption, given the key alias, IV and ciphertext.
 */
package app.crypto;

import androidx.annotation.NonNull;

public interface AesDecrypter {

    byte[] decrypt(@NonNull String alias, byte[] initializationVector, byte[] encryptedContent);
}
