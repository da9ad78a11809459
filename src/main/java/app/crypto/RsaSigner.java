/*
 * Signs bytes with SHA-256 and RSA PKCS#1 v1.5, using the private key of the pair the provider
 * returns for an alias. Any security exception reaches the caller unchanged, though sign declares
 * none.
 */
package app.crypto;

import androidx.annotation.NonNull;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.Signature;

public final class RsaSigner implements ContentSigner {

    public final KeyPairProvider keyPairGenerator;

    public RsaSigner(@NonNull KeyPairProvider keyPairGenerator) {
        this.keyPairGenerator = keyPairGenerator;
    }

    @Override
    public byte[] sign(@NonNull String alias, @NonNull byte[] contents) {
        KeyPair rsaKeyPair = keyPairGenerator.getKeyPair(alias);
        Signature signer;

        try {
            // The whole contents are hashed with SHA-256 before signing, so the input length is
            // not limited by the key size.
            signer = Signature.getInstance("SHA256WithRSA");
            signer.initSign(rsaKeyPair.getPrivate());
            signer.update(contents);

            return signer.sign();
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows the given exception unchanged, without wrapping or declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
