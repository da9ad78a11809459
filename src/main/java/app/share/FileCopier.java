/*
 * Copies the bytes behind a content URI into a local file, reading through the application
 * context's content resolver. The target file is first cleared: an existing file is deleted only
 * when overwriting is allowed, and missing parent directories are created. The content is then
 * streamed in 8 KB chunks. Both streams are closed whether the copy succeeds or fails, and every
 * failure, including checked I/O exceptions, propagates to the caller unwrapped.
 */
package app.share;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.di.Logger;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FileCopier {
    public final Context appContext;

    public static final Companion Companion = new Companion(null);

    public FileCopier(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the application context is kept, not the context that was passed in.
        this.appContext = context.getApplicationContext();
    }

    /**
     * When bit 4 of the mask is set, the caller's overwrite value is ignored and false is used, so
     * by default an existing target makes the copy fail.
     */
    public static void copy$default(FileCopier fileCopier, Uri uri, File file, boolean overwrite, int mask, Object marker) {
        fileCopier.copy(uri, file, (mask & 4) != 0 ? false : overwrite);
    }

    public final void copy(Uri fileUri, File copiedFile, boolean ifExistsOverwrite) {
        try {
            Intrinsics.checkNotNullParameter(fileUri, "fileUri");
            Intrinsics.checkNotNullParameter(copiedFile, "copiedFile");
            Logger logger = Logger.INSTANCE;
            Logger.info$default(logger, "FileCopier", "copy", null, 4, null);
            if (logger.isDebug()) {
                Logger.debug$default(logger, "FileCopier", "copy from " + fileUri + " to " + copiedFile.getPath(), null, 4, null);
            }
            boolean parentExists = true;
            // An existing target throws IllegalStateException unless overwriting is allowed. The
            // result of delete is not checked before the file is recreated.
            if (copiedFile.exists()) {
                if (!ifExistsOverwrite) {
                    throw new IllegalStateException(copiedFile.getName() + " is already existed");
                }
                copiedFile.delete();
            }
            File parentFile = copiedFile.getParentFile();
            // The parent counts as missing both when getParentFile returns null and when the
            // directory does not exist. mkdirs is only attempted for a non-null parent.
            if (!(parentFile != null && parentFile.exists())) {
                parentExists = false;
            }
            if (!parentExists) {
                File parentDir = copiedFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
            }
            copiedFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(copiedFile);
            try {
                InputStream openInputStream = this.appContext.getContentResolver().openInputStream(fileUri);
                // If the resolver returns no stream, the target is left as the empty file created
                // above and no error is raised.
                if (openInputStream != null) {
                    try {
                        byte[] buffer = new byte[8192];
                        while (true) {
                            // Only the count returned by read is written, so a 20,000-byte source
                            // is written as 8192, 8192 and then 3616 bytes. A read of -1 ends the
                            // loop.
                            int read = openInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } catch (Throwable th) {
                        // The input stream is closed with the original failure attached, then the
                        // failure is rethrown so the outer handler also closes the output stream.
                        CloseableKt.closeFinally(openInputStream, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(openInputStream, null);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileOutputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(fileOutputStream, null);
        } catch (Throwable thrown) {
            // The caught Throwable is rethrown as-is. This lets IOException escape even though the
            // method declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
