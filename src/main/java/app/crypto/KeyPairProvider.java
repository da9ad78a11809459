/*
 * Declares lookup of a key pair by alias, as AttestedKeyWrapper uses it.
 */
package app.crypto;

import java.security.KeyPair;

public interface KeyPairProvider {
    KeyPair getKeyPair(String alias);
}
