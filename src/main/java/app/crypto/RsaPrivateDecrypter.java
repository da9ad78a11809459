/*
 * Decrypts one RSA-OAEP block with the private key of the pair the provider returns for an alias,
 * exposed through KeyMaterialWrapper's wrap method. It reverses RsaPublicEncrypter when both use
 * the same alias.
 */
package app.crypto;

import androidx.annotation.NonNull;

import java.security.GeneralSecurityException;
import java.security.KeyPair;

import javax.crypto.Cipher;

/**
 * RsaPrivateDecrypter decrypts content with the private key(rsa/ecb/oaep) of the given alias
 */
public final class RsaPrivateDecrypter implements KeyMaterialWrapper {

    public final KeyPairProvider keyPairGenerator;

    public RsaPrivateDecrypter(@NonNull KeyPairProvider keyPairGenerator) {
        this.keyPairGenerator = keyPairGenerator;
    }

    @Override
    public byte[] wrap(@NonNull String alias, @NonNull byte[] encryptedContent) {
        KeyPair rsaKeyPair = keyPairGenerator.getKeyPair(alias);
        Cipher cipher;

        try {
            // Plain OAEPPadding uses SHA-1 for both the digest and MGF1 by default, matching
            // RsaPublicEncrypter. The input must be a single ciphertext block as long as the key
            // modulus.
            cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            cipher.init(Cipher.DECRYPT_MODE, rsaKeyPair.getPrivate());

            return cipher.doFinal(encryptedContent);
        } catch (GeneralSecurityException e) {
            // Rethrows the checked exception without declaring it.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows the given exception unchanged, without wrapping or declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
