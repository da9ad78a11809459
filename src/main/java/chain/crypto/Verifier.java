package chain.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

/**
 * Checks a signature made by a Signer against the X.509-encoded public key of its signer.
 */
public interface Verifier {
    boolean verify(byte[] publicKey, byte[] data, byte[] signature) throws InvalidKeySpecException, NoSuchAlgorithmException, InvalidKeyException, SignatureException;
}
