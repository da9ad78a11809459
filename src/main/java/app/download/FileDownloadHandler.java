/*
 * Streams an HTTP response body into a file while reporting progress through an optional
 * ProgressListener. saveToFile does all the work, copying through a 4096-byte buffer and closing
 * both streams whether or not the copy succeeds.
 */
package app.download;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.di.Logger;

public final class FileDownloadHandler {
    public static final Companion Companion = new Companion(null);

    public final void saveToFile(String name, File outputFile, ResponseBody responseBody, ProgressListener callback) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outputFile, "outputFile");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        Logger logger = Logger.INSTANCE;
        Logger.debug(logger, "FileDownloadHandler", "handle : " + name, null, 4, null);
        InputStream inputStream = responseBody.byteStream();
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outputFile);
            byte[] buf = new byte[4096];

            // contentLength is passed to the listener as is, so it is -1 when the response gives
            // no length. The first callback always reports zero bytes read.
            long fileSize = responseBody.contentLength();
            long downloadSize = 0L;
            if (callback != null) {
                callback.onProgress(
                    downloadSize,
                    fileSize
                );
            }
            Logger.debug(
                logger,
                "FileDownloadHandler",
                "Total size " + fileSize,
                null,
                4,
                null
            );
            while (true) {
                int i = inputStream.read(buf);
                if (i == -1) {
                    break;
                }
                outputStream.write(buf, 0, i);
                // downloadSize is cumulative; for example, a 10000-byte body read in full buffers
                // reports 0, 4096, 8192 and then 10000.
                downloadSize += i;
                if (callback != null) {
                    callback.onProgress(
                        downloadSize,
                        fileSize
                    );
                }
            }
            outputStream.flush();
        } finally {
            inputStream.close();
            // outputStream stays null when the FileOutputStream constructor throws, and in that
            // case only the input stream is closed.
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     * Receives the cumulative bytes written and the declared total, called on whatever thread runs
     * saveToFile.
     */
    public static interface ProgressListener {
        public abstract void onProgress(long bytesRead, long contentLength);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
