package app.crypto;

import androidx.annotation.NonNull;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Generates a 256-bit AES key in software, outside of the Android Keystore
 */
public final class UnsafeKeyGenerator {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }
    }

    @NonNull
    public SecretKey generateKey() {
        // Produces a new key on every call; nothing is stored.
        KeyGenerator generator;
        try {
            generator = KeyGenerator.getInstance("AES");
            // 256 bits gives 32 bytes from getEncoded.
            generator.init(256, new SecureRandom());
            return generator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception propagates although generateKey declares none.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows the given exception unchanged, without wrapping or declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
