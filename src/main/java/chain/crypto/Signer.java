package chain.crypto;

/**
 * Signs data with the key pair of the given alias.
 */
public interface Signer {
    byte[] sign(String alias, byte[] data);
}
