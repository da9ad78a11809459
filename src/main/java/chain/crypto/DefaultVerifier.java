/*
 * Checks a signature by first rebuilding the RSA public key from its X.509 SubjectPublicKeyInfo
 * bytes, then verifying it over the raw data with SHA256withRSA.
 */
package chain.crypto;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import kotlin.jvm.internal.Intrinsics;

/**
 * Verifies the SHA256withRSA signatures made by DefaultSigner (and app/crypto/RsaSigner).
 */
public final class DefaultVerifier implements Verifier {

    @Override
    public boolean verify(byte[] publicKey, byte[] data, byte[] signature) throws InvalidKeySpecException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(signature, "signature");
        // Malformed key bytes throw InvalidKeySpecException instead of returning false; false
        // means a properly formed signature that does not match.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(key);
        verifier.update(data);
        return verifier.verify(signature);
    }
}
