package app.crypto;

import androidx.annotation.NonNull;

/***
 * ContentSigner signs content with the key of the given alias
 */
public interface ContentSigner {

    /**
     * Returns the raw signature bytes over contents.
     */
    byte[] sign(@NonNull String alias, @NonNull byte[] contents);
}
