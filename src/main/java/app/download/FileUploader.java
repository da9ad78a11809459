/*
 * Uploads a local file in two blocking steps. First it asks the relay server for an upload slot
 * sized by fileSize. Then it sends the file body to the URL that slot returns and hands back the
 * slot's key on success. Both server calls run synchronously through execute(), so uploadFile
 * blocks its calling thread for the whole transfer. Each failure, whether an HTTP error, a missing
 * body or an empty key, surfaces as an IOException that is rethrown unchecked.
 */
package app.download;

import retrofit2.Response;

import com.samsung.android.privacy.data.FileRelayServer;
import com.samsung.android.privacy.data.FileServer;
import com.samsung.android.privacy.data.FileUploadRequestBody;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

import app.di.Logger;

public final class FileUploader {
    public static final Companion companion = new Companion(null);
    public final FileRelayServer fileRelayServer;
    public final FileServer fileServer;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public FileUploader(FileRelayServer fileRelayServer, FileServer fileServer) {
        Intrinsics.checkNotNullParameter(fileRelayServer, "fileRelayServer");
        Intrinsics.checkNotNullParameter(fileServer, "fileServer");
        this.fileRelayServer = fileRelayServer;
        this.fileServer = fileServer;
    }

    /**
     * Returns only the key the relay server issued; the upload URL is used once and not returned.
     * callback goes only into FileUploadRequestBody, which is built around the file itself.
     */
    public final String uploadFile(File file, int fileSize, final FileUploadRequestBody.Callback callback) {
        try {
            Intrinsics.checkNotNullParameter(file, "file");
            Intrinsics.checkNotNullParameter(callback, "callback");
            Response uploadUrlResponse = fileRelayServer.getUploadUrl(new FileRelayServer.UploadUrlRequest(fileSize)).execute();
            if (Logger.INSTANCE.isDebug()) {
                Logger.debug$default(Logger.INSTANCE, "FileUploader", "uploadUrlResponse: " + uploadUrlResponse, null, 4, null);
            }
            // A non-2xx relay reply stops here, before any file bytes are sent.
            if (!uploadUrlResponse.isSuccessful()) {
                throw new IOException("uploadUrl is failed");
            }
            FileRelayServer.UploadUrlResponse body = (FileRelayServer.UploadUrlResponse) uploadUrlResponse.body();
            if (body == null) {
                throw new IOException("body is empty");
            }
            final String key = body.getKey();
            final String urlOfFile = body.getUrl();
            // The double negation reduces to key.length() == 0. An empty key is rejected because
            // the key is the value this method returns as the upload's result.
            if (!(!(key.length() == 0))) {
                throw new IOException("key " + key);
            }
            FileUploadRequestBody requestBody = new FileUploadRequestBody(file, callback);
            // The upload goes to whatever URL the relay returned, not to a fixed endpoint.
            Response response = fileServer.upload(urlOfFile, requestBody).execute();
            if (Logger.INSTANCE.isDebug()) {
                Logger.debug$default(Logger.INSTANCE, "FileUploader", "uploadFileResponse: " + response, null, 4, null);
            }
            if (response.isSuccessful()) {
                return key;
            }
            throw new IOException("uploadFile is failed");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
