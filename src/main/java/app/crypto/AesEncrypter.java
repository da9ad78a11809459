/*
 * Contract for AES encryption by key alias that also exposes the IV the last encryption used.
 */
package app.crypto;

import androidx.annotation.NonNull;

public abstract class AesEncrypter {

    public abstract byte[] encrypt(@NonNull String alias, @NonNull byte[] contents);

    public abstract byte[] getIv();
}
