/*
 * Declares removal of a stored key, identified by its alias string.
 */
package app.crypto;

public interface KeyDeleter {
    void delete(String alias);
}
