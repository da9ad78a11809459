package chain.crypto;

import java.security.KeyPair;

/**
 * Returns the key pair stored under alias (implemented by KeyStoreKeyPairProvider).
 */
public interface KeyPairGenerator2 {
    KeyPair getKeyPair(String alias);
}
