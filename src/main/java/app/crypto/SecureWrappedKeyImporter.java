/*
 * Imports a wrapped key into the Android Keystore, where it is unwrapped with the RSA key at
 * wrappingKeyAlias and saved under secureKeyAlias. Any failure is rethrown as the original checked
 * exception.
 */
package app.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.WrappedKeyEntry;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Android Keystore에서 Key Import 기능을 사용하여 Wrapped Key를 저장하는 {@link WrappedKeyImporter} 구현 클래스
 */
public final class SecureWrappedKeyImporter implements WrappedKeyImporter {

    @Override
    public void importKey(@NonNull byte[] wrappedKey, @NonNull String wrappingKeyAlias, @NonNull String secureKeyAlias) {
        KeyStore keyStore;

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded with null parameters before any entry can be
            // written.
            keyStore.load(null, null);

            // Describes how the wrapping key is used: OAEP with SHA-1, the same digest as the
            // default OAEPPadding of the RSA classes.
            AlgorithmParameterSpec parameterSpec =
                    new KeyGenParameterSpec
                            .Builder(wrappingKeyAlias, KeyProperties.PURPOSE_WRAP_KEY)
                            .setDigests(KeyProperties.DIGEST_SHA1)
                            .build();

            KeyStore.Entry entry = new WrappedKeyEntry(wrappedKey, wrappingKeyAlias, "RSA/ECB/OAEPPadding", parameterSpec);
            // No protection parameter is given. The wrapping key must already be present under
            // wrappingKeyAlias for the import to succeed.
            keyStore.setEntry(secureKeyAlias, entry, null);
        } catch (GeneralSecurityException | IOException e) {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows the given exception unchanged, without wrapping or declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
