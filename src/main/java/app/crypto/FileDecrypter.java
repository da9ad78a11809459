/*
 * Decrypts a file with a secret key fetched by alias from the injected SecretKeyProvider,
 * streaming it through a CipherOutputStream into a target file. decryptFile first deletes or
 * rejects an existing target. It then tries AES-CBC with the given IV and, if the key is refused
 * at init, retries AES-GCM using the same bytes as the nonce. cipherStream does the copy, with a
 * buffer sized by getBufferSize from the device's first API level and the running SDK level.
 */
package app.crypto;

import android.os.Build;

import app.di.Logger;
import app.share.SystemPropertyReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FileDecrypter {
    public static final Companion companion = new Companion(null);
    public final SecretKeyProvider keyProvider;
    public final SystemPropertyReader propertyGetter;

    public FileDecrypter(SecretKeyProvider keyProvider, SystemPropertyReader systemPropertyGetter) {
        Intrinsics.checkNotNullParameter(keyProvider, "keyGenerator");
        Intrinsics.checkNotNullParameter(systemPropertyGetter, "systemPropertyGetter");
        this.keyProvider = keyProvider;
        this.propertyGetter = systemPropertyGetter;
    }

    /**
     * When bit 16 of mask is set, canOverwrite is forced to true before delegating. With mask 0
     * the caller's value is used unchanged.
     */
    public static void decryptFile$default(FileDecrypter fileDecrypter, String alias, File encryptFile, File decryptFile, byte[] iv, boolean canOverwrite, int mask, Object marker) {
        if ((mask & 16) != 0) {
            canOverwrite = true;
        }
        fileDecrypter.decryptFile(alias, encryptFile, decryptFile, iv, canOverwrite);
    }

    public final void decryptFile(String alias, File encryptFile, File decryptFile, byte[] iv, boolean canOverwrite) {
        try {
            Intrinsics.checkNotNullParameter(alias, "alias");
            Intrinsics.checkNotNullParameter(encryptFile, "encryptFile");
            Intrinsics.checkNotNullParameter(decryptFile, "decryptFile");
            Intrinsics.checkNotNullParameter(iv, "iv");
            // An existing target is deleted when canOverwrite is true. Otherwise the call fails
            // with IllegalStateException before any key lookup.
            if (decryptFile.exists()) {
                if (canOverwrite) {
                    decryptFile.delete();
                } else {
                    throw new IllegalStateException(decryptFile.getName() + " is already existed");
                }
            }
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
                // Mode 2 is Cipher.DECRYPT_MODE. An InvalidKeyException from this init triggers
                // the GCM retry, and it is raised before cipherStream runs, so no target file has
                // been opened yet.
                cipher.init(2, this.keyProvider.getSecretKey(alias), new IvParameterSpec(iv));
                Intrinsics.checkNotNullExpressionValue(cipher, "cipher");
                cipherStream(cipher, encryptFile, decryptFile);
            } catch (InvalidKeyException e) {
                Logger logger = Logger.INSTANCE;
                // Only the exception's cause is logged, which prints as "null" when there is none.
                Logger.error$default(logger, "FileDecrypter", String.valueOf(e.getCause()), null, 4, null);
                Cipher cipher2 = Cipher.getInstance("AES/GCM/NoPadding");
                // The IV array is reused as the GCM nonce with a 128-bit tag. An
                // InvalidKeyException here is not caught locally and propagates.
                cipher2.init(2, this.keyProvider.getSecretKey(alias), new GCMParameterSpec(128, iv));
                Intrinsics.checkNotNullExpressionValue(cipher2, "cipher");
                cipherStream(cipher2, encryptFile, decryptFile);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Opens the target before the source, so the target is created even if the source cannot be
     * opened. The input stream closes first and the CipherOutputStream last; closing the latter
     * runs the cipher's final step, which removes padding or checks the GCM tag.
     */
    public final void cipherStream(Cipher cipher, File encryptFile, File decryptFile) throws IOException {
        CipherOutputStream outputStream = new CipherOutputStream(new FileOutputStream(decryptFile), cipher);
        try {
            FileInputStream inputStream = new FileInputStream(encryptFile);
            try {
                // The buffer is sized once per call, and getBufferSize logs each time it runs.
                byte[] buffer = new byte[getBufferSize()];
                Logger logger = Logger.INSTANCE;
                Logger.debug$default(logger, "FileDecrypter", "buffer size : " + buffer.length, null, 4, null);
                while (true) {
                    // Short reads are handled: only the first read bytes are written, and -1 marks
                    // the end of the file.
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            } catch (Throwable inputError) {
                CloseableKt.closeFinally(inputStream, inputError);
                throw inputError;
            }
            CloseableKt.closeFinally(inputStream, null);
        } catch (Throwable outputError) {
            CloseableKt.closeFinally(outputStream, outputError);
            throw outputError;
        }
        CloseableKt.closeFinally(outputStream, null);
    }

    public final int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    // Devices first shipped with API 26 or 27 that now run API 28 use a smaller buffer.
    public final int getBufferSize() {
        // A null property skips the small-buffer check. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        String property = this.propertyGetter.getSystemProperty("ro.product.first_api_level");
        int sdkInt = getSdkInt();
        Logger logger = Logger.INSTANCE;
        Logger.debug$default(logger, "FileDecrypter", "SDK ver : " + sdkInt + ", level : " + property, null, 4, null);
        boolean isLevel27 = false;
        boolean isLevel26 = property != null && Integer.parseInt(property) == 26;
        if (property != null && Integer.parseInt(property) == 27) {
            isLevel27 = true;
        }
        // For example, first API level "27" on SDK 28 gives 16384 bytes (16 KiB). Level "26" on
        // SDK 29, or no property at all, gives 131072 bytes (128 KiB).
        if (isLevel26 || isLevel27) {
            if (sdkInt == 28) {
                return 16384;
            }
        }
        return 131072;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
