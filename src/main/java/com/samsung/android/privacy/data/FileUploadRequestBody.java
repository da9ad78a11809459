/*
 * An OkHttp request body that streams a file from disk and reports upload progress. writeTo copies
 * the file to the sink in chunks and, after each chunk, passes the running byte count and the file
 * length to the Callback. The callback therefore runs on whichever thread OkHttp writes the body
 * on.
 */
package com.samsung.android.privacy.data;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okio.BufferedSink;


public final class FileUploadRequestBody extends RequestBody {
    private final File file;

    private final Callback callback;

    public FileUploadRequestBody(File file, Callback callback) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.file = file;
        this.callback = callback;
    }

    @Override
    public long contentLength() {
        // File.length() returns 0 for a missing file, so the declared length can be 0 while
        // opening the stream in writeTo then fails.
        return file.length();
    }

    @Override
    public MediaType contentType() {
        // With no media type, OkHttp sends no Content-Type header for this body.
        return null;
    }

    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        Intrinsics.checkNotNullParameter(bufferedSink, "sink");
        long length = file.length();
        FileInputStream fileInputStream = new FileInputStream(file);

        // Example: a 20,000-byte file read in full 8192-byte chunks reports 8192/20000, then
        // 16384/20000, then 20000/20000.
        byte[] buffer = new byte[8192];
        long bytesWritten = 0;
        while (true) {
            try {
                int read = fileInputStream.read(buffer);
                if (read != -1) {
                    bytesWritten += read;
                    bufferedSink.write(buffer, 0, read);
                    this.callback.onUpdate(bytesWritten, length);
                } else {
                    CloseableKt.closeFinally(fileInputStream, null);
                    return;
                }
            } catch (Throwable throwable) {
                try {
                    throw throwable;
                } catch (Throwable rethrown) {
                    CloseableKt.closeFinally(fileInputStream, throwable);
                    throw throwable;
                }
            }
        }
    }

    public interface Callback {
        void onUpdate(long writtenBytes, long totallyBytes);
    }
}
