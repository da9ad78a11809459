/*
 * Asks the file relay server for the download URL of a key and turns the server's not-found result
 * into a KeyNotFoundException. getDownloadUrl rejects an empty key, executes the request
 * synchronously and logs the whole response only in debug mode. It then returns the URL from the
 * response body.
 */
package app.download;

import retrofit2.Response;

import com.samsung.android.privacy.data.FileRelayServer;
import com.samsung.android.privacy.data.PrivateShareServerException;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;

import java.io.IOException;

import app.di.Logger;

public final class FileDownloadUrlGetter {
    public static final Companion Companion = new Companion(null);
    public final FileRelayServer fileRelayServer;

    public FileDownloadUrlGetter(FileRelayServer fileRelayServer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileRelayServer, "fileRelayServer");
        this.fileRelayServer = fileRelayServer;
    }

    public final String getDownloadUrl(String key) throws PrivateShareServerException, IOException, KeyNotFoundException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        if (!(key.length() > 0)) {
            throw new IllegalStateException("key can't be empty ".toString());
        }
        try {
            // declares PrivateShareServerException for the catch below
            if (false) {
                throw (PrivateShareServerException) null;
            }
            Response execute = fileRelayServer.getDownloadUrl(
                new FileRelayServer.DownloadUrlRequest(key)
            ).execute();
            Logger logger = Logger.INSTANCE;
            if (logger.isDebug()) {
                Logger.debug(logger, "FileDownloadUrlGetter", "downloadUrlResponse: " + execute, null, 4, null);
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(
                execute,
                "");
            // Any PrivateShareServerException thrown by the request or by this check goes to the
            // catch below; other exceptions propagate unchanged.
            RetrofitFunctionsKt.checkIsSuccessful(execute);
            FileRelayServer.DownloadUrlResponse downloadUrlResponse = (FileRelayServer.DownloadUrlResponse) execute.body();
            String url;
            // A null body and a body without a URL are both reported as IOException, so callers
            // never receive a null URL.
            if (downloadUrlResponse != null && (url = downloadUrlResponse.getUrl()) != null) {
               return url;
            }
            throw new IOException("body can't be null");
        }
        catch (PrivateShareServerException e) {
            Throwable th;
            // Only the one result code compared here becomes KeyNotFoundException, with the server
            // exception kept as its cause; every other result code rethrows the original
            // exception.
            if (kotlin.jvm.internal.Intrinsics.areEqual(
                e.getResultCode(),
                "SMPS1N1001")) {
                th = new KeyNotFoundException(
                    key + " is not exist in server",
                    e);
            } else {
                throw e;
            }
            throw (KeyNotFoundException) th;
        }

    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Checked exception meaning the server does not know the requested key, which lets callers
     * tell it apart from transport or other server errors.
     */
    public static final class KeyNotFoundException extends java.lang.Exception {
        public KeyNotFoundException(String message, Throwable error) {
            super(message, error);
        }
    }
}
