package app.crypto;

/**
 * Whether the Android Keystore supports wrapped (secure) key import
 * (implemented by WrappedKeyImportSupportChecker).
 */
public interface WrappedKeyImportChecker {
    boolean isSupported();
}
