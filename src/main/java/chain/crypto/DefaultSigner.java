/*
 * Signs data with the RSA private key of a named key pair. The pair is fetched from
 * KeyPairGenerator2 on each call, and a fresh Signature object is built each time, so separate
 * calls share no signing state. A provider failure, such as a key that isn't RSA, escapes
 * undeclared with its original type.
 */
package chain.crypto;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.Signature;

import kotlin.jvm.internal.Intrinsics;

/**
 * SHA256withRSA (PKCS#1 v1.5) with the private key kept under the alias, as app/crypto/RsaSigner.
 */
public final class DefaultSigner implements Signer {
    public final KeyPairGenerator2 keyPairGenerator;

    public DefaultSigner(KeyPairGenerator2 keyPairGenerator) {
        Intrinsics.checkNotNullParameter(keyPairGenerator, "keyPairGenerator");
        this.keyPairGenerator = keyPairGenerator;
    }

    @Override
    public byte[] sign(String alias, byte[] data) {
        Intrinsics.checkNotNullParameter(alias, "alias");
        Intrinsics.checkNotNullParameter(data, "data");
        // An alias with no stored pair depends on what getKeyPair returns.
        KeyPair keyPair = this.keyPairGenerator.getKeyPair(alias);
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
