/*
 * Decrypts AES-CBC ciphertext with the secret key the provider returns for an alias, reversing
 * what AesKeyEncrypter produces. The caller must pass the same IV that the encrypter recorded for
 * that ciphertext.
 */
package app.crypto;

import androidx.annotation.NonNull;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/***
 * AesKeyDecrypter decrypts content with the AES key of the given alias
 */
public final class AesKeyDecrypter implements AesDecrypter {
    public final SecretKeyProvider keyGenerator;

    public AesKeyDecrypter(@NonNull SecretKeyProvider keyGenerator) {
        this.keyGenerator = keyGenerator;
    }

    @Override
    public byte[] decrypt(@NonNull String alias, byte[] initializationVector, byte[] encryptedContent) {
        SecretKey secretKey = keyGenerator.getSecretKey(alias);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            // With CBC, a wrong IV alters only the first 16-byte block, so a mismatch need not
            // raise an error; doFinal strips the PKCS7 padding.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(initializationVector));
            return cipher.doFinal(encryptedContent);
        } catch (GeneralSecurityException e) {
            // Security failures reach the caller as the original checked exception, though decrypt
            // declares none.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows the given exception unchanged, without wrapping or declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
