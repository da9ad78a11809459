/*
 * Declares wrapping key material under an alias. Implementations may throw the listed JCA
 * exceptions for key, algorithm, padding or block-size failures.
 */
package app.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface KeyMaterialCipher {
    byte[] wrap(String alias, byte[] keyMaterial) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
