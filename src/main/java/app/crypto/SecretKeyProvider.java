/*
 * Declares lookup of a secret key by alias, used by both file ciphers.
 */
package app.crypto;

import javax.crypto.SecretKey;

public interface SecretKeyProvider {
    SecretKey getSecretKey(String alias);
}
