package app.crypto;

import androidx.annotation.NonNull;

/**
 * Wrapped Key를 디바이스에 저장하는 인터페이스
 */
public interface WrappedKeyImporter {

    void importKey(@NonNull byte[] wrappedKey, @NonNull String wrappingKeyAlias, @NonNull String secureKeyAlias);
}
