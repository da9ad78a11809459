/*
 * Chooses between importing a wrapped key into the keystore and the fallback unwrapper, based on
 * WrappedKeyImportSupportChecker. Both implement WrappedKeyImporter, so callers can use either the
 * same way.
 */
package app.crypto;

import androidx.annotation.NonNull;

/**
 * {@link WrappedKeyImportSupportChecker} 를 통해 Key Import 기능을 사용할 것인지 판단하여<br/>
 * {@link SecureWrappedKeyImporter} 혹은 {@link WrappedKeyUnwrapper}을 구분하여 리턴하는 Class
 */
public final class WrappedKeyImportSelector {

    public final WrappedKeyUnwrapper unsecureImporter;
    public final SecureWrappedKeyImporter secureImporter;
    public final WrappedKeyImportSupportChecker checker;

    public WrappedKeyImportSelector(@NonNull WrappedKeyUnwrapper wrappedKeyUnsecureImporter,
                                    @NonNull SecureWrappedKeyImporter wrappedKeyImporter,
                                    @NonNull WrappedKeyImportSupportChecker wrappedKeyImportSupportChecker) {
        unsecureImporter = wrappedKeyUnsecureImporter;
        secureImporter = wrappedKeyImporter;
        checker = wrappedKeyImportSupportChecker;
    }

    @NonNull
    public WrappedKeyImporter select() {
        // The checker is asked on every call. A first API level of 28 or more selects the keystore
        // import, while a missing level selects the unwrapper.
        return checker.isSupported() ? secureImporter : unsecureImporter;
    }
}
