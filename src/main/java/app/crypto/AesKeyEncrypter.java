/*
 * Encrypts bytes with AES-CBC under the secret key the provider returns for an alias, and keeps
 * the IV of that call in a mutable field. Callers must read getIv after each encrypt and before
 * the next one, because every call overwrites it.
 */
package app.crypto;

import androidx.annotation.NonNull;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

/**
 * AesKeyEncrypter is the Clazz for Encrypt content with Aes Key(Symmetric key)
 */
public final class AesKeyEncrypter extends AesEncrypter {

    /**
     * Null until the first call to encrypt.
     */
    public byte[] iv;
    public final SecretKeyProvider keyGenerator;

    public AesKeyEncrypter(@NonNull SecretKeyProvider keyGenerator) {
        this.keyGenerator = keyGenerator;
    }

    @Override
    public byte[] encrypt(@NonNull String alias, byte[] contents) {
        SecretKey secretKey = keyGenerator.getSecretKey(alias);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            // No IV is passed, so the cipher generates a fresh one here; it is captured at once so
            // decryption can be given the same value.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            setIv(cipher.getIV());

            return cipher.doFinal(contents);
        } catch (GeneralSecurityException e) {
            // Rethrows the original checked exception without declaring it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public byte[] getIv() {
        return iv;
    }

    public void setIv(@NonNull byte[] value) {
        iv = value;
    }

    /** Rethrows the given exception unchanged, without wrapping or declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
