/*
 * Encrypts content read from a Uri into a file with AES-CBC, using a secret key fetched by alias
 * from the injected SecretKeyProvider. The cipher picks a fresh IV on each encryptFile call and
 * stores it in the iv field, so the caller can read it through getIv and keep it for decryption. A
 * later call overwrites that IV. The application context is kept so the content resolver can open
 * the source.
 */
package app.crypto;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FileEncrypter {
    public static final Companion companion = new Companion(null);
    public final Context context;
    /**
     * Set by encryptFile before any bytes are written, so it holds the new IV even if the copy
     * later fails. It stays null until a call reaches that point.
     */
    public byte[] iv;
    public final SecretKeyProvider keyProvider;

    public FileEncrypter(Context context, SecretKeyProvider keyProvider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(keyProvider, "keyGenerator");
        this.keyProvider = keyProvider;
        // Only the application context is kept, not the context object that was passed in.
        this.context = context.getApplicationContext();
    }

    public static void encryptFile$default(FileEncrypter fileEncrypter, String alias, Uri fileUri, File encryptFile, boolean canOverwrite, int mask, Object marker) throws FileNotFoundException {
        // Bit 8 of mask forces canOverwrite to true. Otherwise the caller's value is passed
        // through.
        if ((mask & 8) != 0) {
            canOverwrite = true;
        }
        fileEncrypter.encryptFile(alias, fileUri, encryptFile, canOverwrite);
    }

    public final void encryptFile(String alias, Uri fileUri, File encryptFile, boolean canOverwrite) throws FileNotFoundException {
        try {
            Intrinsics.checkNotNullParameter(alias, "alias");
            Intrinsics.checkNotNullParameter(fileUri, "fileUri");
            Intrinsics.checkNotNullParameter(encryptFile, "encryptFile");
            // An existing target is deleted only when canOverwrite is true. Otherwise
            // IllegalStateException is thrown before the key is fetched.
            if (encryptFile.exists()) {
                if (canOverwrite) {
                    encryptFile.delete();
                } else {
                    throw new IllegalStateException(encryptFile.getName() + " is already existed");
                }
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            // Mode 1 is Cipher.ENCRYPT_MODE. No IV is passed, so the provider generates one and
            // getIV returns it.
            cipher.init(1, this.keyProvider.getSecretKey(alias));
            byte[] cipherIv = cipher.getIV();
            Intrinsics.checkNotNullExpressionValue(cipherIv, "this.iv");
            setIv(cipherIv);
            CipherOutputStream outputStream = new CipherOutputStream(new FileOutputStream(encryptFile), cipher);
            try {
                // If the resolver returns null, nothing is copied. Closing the output still writes
                // the cipher's final block, so the target holds the encryption of empty input.
                InputStream inputStream = this.context.getContentResolver().openInputStream(fileUri);
                if (inputStream != null) {
                    try {
                        // Uses a fixed 131072-byte buffer, independent of the size FileDecrypter
                        // picks.
                        byte[] buffer = new byte[131072];
                        while (true) {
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
                }
            } catch (Throwable outputError) {
                CloseableKt.closeFinally(outputStream, outputError);
                throw outputError;
            }
            CloseableKt.closeFinally(outputStream, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if encryptFile has not yet set the IV.
     */
    public final byte[] getIv() {
        byte[] currentIv = this.iv;
        if (currentIv != null) {
            return currentIv;
        }
        Intrinsics.throwUninitializedPropertyAccessException("iv");
        return null;
    }

    public final void setIv(byte[] iv) {
        Intrinsics.checkNotNullParameter(iv, "<set-?>");
        this.iv = iv;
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
