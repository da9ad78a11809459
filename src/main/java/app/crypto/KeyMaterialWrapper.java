/*
 * Declares a wrap that takes an alias and a byte array, returning bytes.
 */
package app.crypto;

public interface KeyMaterialWrapper {
    byte[] wrap(String alias, byte[] publicKey);
}
