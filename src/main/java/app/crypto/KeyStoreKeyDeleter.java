package app.crypto;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

/**
 * KeyStoreKeyDeleter is the Clazz to delete key from key store
 */
public final class KeyStoreKeyDeleter implements KeyDeleter {

    @Override
    public void delete(@NotNull String alias) {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded before any query, and it takes no stream.
            keyStore.load(null);
            // A missing alias is an error, not a no-op, so deleting the same alias twice throws
            // IllegalStateException.
            if (keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias);
            } else {
                throw new IllegalStateException("can't find " + alias + " key");
            }
        } catch (GeneralSecurityException | IOException e) {
            // Rethrown unchanged, so checked exceptions escape undeclared.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows the given exception unchanged, without wrapping or declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
