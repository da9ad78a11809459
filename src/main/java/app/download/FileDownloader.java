/*
 * Downloads the file for a key into a given path by way of a temporary file. download prepares the
 * output directory and resolves the URL through FileDownloadUrlGetter. It fetches that URL with
 * FileServer, lets FileDownloadHandler write the body into a file from createTempFile, then moves
 * that file onto the target with moveFile. If writing or moving fails, the temporary file and the
 * output file are both deleted before the error is rethrown. Checked exceptions leave download,
 * which declares none, through sneakyThrow.
 */
package app.download;

import retrofit2.Response;

import okhttp3.ResponseBody;

import com.samsung.android.privacy.data.FileServer;

import java.io.File;
import java.io.IOException;

import app.di.Clock;
import app.di.Logger;
import app.share.TempFileLocator;

public final class FileDownloader {
    public static final Companion Companion = new Companion(null);
    public final FileDownloadHandler fileDownloadHandler;
    public final FileServer fileServer;
    public final FileDownloadUrlGetter fileDownloadUrlGetter;
    public final TempFileLocator tempFilePathGenerator;
    /**
     * Supplies the value that names each temporary file; its now() result is turned into a string
     * and handed to the TempFileLocator.
     */
    public final Clock nanoTimeGetter;

    public FileDownloader(FileDownloadHandler fileDownloadHandler,
                          FileServer fileServer,
                          FileDownloadUrlGetter fileDownloadUrlGetter,
                          TempFileLocator tempFilePathGenerator,
                          Clock nanoTimeGetter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileDownloadHandler, "fileDownloadHandler");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileServer, "fileServer");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileDownloadUrlGetter, "fileDownloadUrlGetter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tempFilePathGenerator, "tempFilePathGenerator");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nanoTimeGetter, "nanoTimeGetter");
        this.fileDownloadHandler = fileDownloadHandler;
        this.fileServer = fileServer;
        this.fileDownloadUrlGetter = fileDownloadUrlGetter;
        this.tempFilePathGenerator = tempFilePathGenerator;
        this.nanoTimeGetter = nanoTimeGetter;
    }

    /**
     * Every failure, checked or not, leaves through the outer catch unchanged. Callers can see
     * IOException, KeyNotFoundException or a server exception even though the signature lists
     * none.
     */
    public final void download(String key, File outputFile, FileDownloadHandler.ProgressListener progressListener) {
        try {

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outputFile, "outputFile");
            File parentFile = outputFile.getParentFile();

            boolean parentExists = false;

            if (parentFile != null && parentFile.exists()) {
                parentExists = true;
            }

            // A missing parent directory is created with mkdirs, whose result is ignored; a path
            // with no parent at all skips creation.
            if (!parentExists) {
                Logger.warn(Logger.INSTANCE, "FileDownloader", "directory is not exist, create", null, 4, null);
                File parentDir = outputFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
            }

            // Both requests run synchronously and block the calling thread until each response
            // arrives.
            String downloadUrl = fileDownloadUrlGetter.getDownloadUrl(key);
            Response response = fileServer.download(downloadUrl).execute();
            Logger logger = Logger.INSTANCE;
            if (logger.isDebug()) {
                Logger.debug(logger, "FileDownloader", "downloadFileResponse: " + response, null, 4, null);
            }

            // When response.isSuccessful() is false, this fails before any temp file is created.
            if (!response.isSuccessful()) {
                throw new IOException("downloadFile is failed");
            } else {
                File tempFile = this.createTempFile();
                Logger.debug(logger, "FileDownloader", "tempFile: " + tempFile.getName(), null, 4, null);
                ResponseBody body = (ResponseBody) response.body();
                kotlin.Unit result;
                if (body != null) {
                    try {
                        this.fileDownloadHandler.saveToFile(key, tempFile, body, progressListener);
                        // Writing goes to the temporary file, and outputFile is touched only by
                        // the rename after the body has been fully saved.
                        this.moveFile(tempFile, outputFile);
                    } catch (Exception e) {
                        // Cleanup deletes the temporary file and also any file at outputFile,
                        // including one that existed before this call, then rethrows the same
                        // exception.
                        if (tempFile.exists()) {
                            Logger.debug(Logger.INSTANCE, "FileDownloader", "delete temp file: " + tempFile.getName(), null, 4, null);
                            tempFile.delete();
                        }
                        if (outputFile.exists()) {
                            Logger.debug(Logger.INSTANCE, "FileDownloader", "delete outputFile file: " + outputFile.getName(), null, 4, null);
                            outputFile.delete();
                        }

                        throw e;
                    }
                    // result records whether a body was present: Unit after a successful save and
                    // move, or null when the response had no body, which becomes an IOException
                    // below.
                    result = kotlin.Unit.INSTANCE;
                } else {
                    result = null;
                }

                if (result == null) {
                    throw new IOException("body is empty");
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds the path from the clock value, creates any missing parent directories and then an
     * empty file. A file already at that path is returned as is, so two calls that see the same
     * now() value share one file.
     */
    public final File createTempFile() throws IOException {
        File tempFile = new File(this.tempFilePathGenerator.getTempFilePath(String.valueOf(this.nanoTimeGetter.now())));
        File parentFile = tempFile.getParentFile();
        boolean parentExists = false;
        if (parentFile != null && parentFile.exists()) {
            parentExists = true;
        }

        if (!parentExists) {
            Logger.warn(Logger.INSTANCE, "FileDownloader", "temp directory is not exist, create", null, 4, null);
            File parentDir = tempFile.getParentFile();
            if (parentDir != null) {
                parentDir.mkdirs();
            }
        }

        if (!tempFile.exists()) {
            tempFile.createNewFile();
        }

        return tempFile;
    }

    public final void moveFile(File source, File target) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
        Logger logger = Logger.INSTANCE;
        Logger.debug(logger, "FileDownloader", "move from: " + source.getName() + ", to: " + target.getName(), null, 4, null);
        if (logger.isDebug()) {
            Logger.debug(logger, "FileDownloader", "move from " + source.getPath() + " to " + target.getPath(), null, 4, null);
        }

        // renameTo reports failure only through its false result, which is turned into an
        // IOException thrown without a declaration.
        if (!source.renameTo(target)) {
            throw sneakyThrow(new IOException("moveFile is failed"));
        }
    }

    // Drops the progress listener when bit 4 of the mask is set
    public static void download$default(FileDownloader downloader, String key, File outputFile, FileDownloadHandler.ProgressListener progressListener, int mask, Object unused) {
        if ((mask & 4) != 0) {
            progressListener = null;
        }

        downloader.download(key, outputFile, progressListener);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
