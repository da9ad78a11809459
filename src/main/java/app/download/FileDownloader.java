package app.download;

import ae.t_2;

import bc.e0_2;

import com.samsung.android.privacy.data.FileServer;

import java.io.File;
import java.io.IOException;

import app.di.Clock;
import app.di.Logger;
import app.share.TempFileLocator;

/**
 * Downloads a key's content into a temporary file, then renames it onto the output path. The
 * output therefore appears only once writing has finished.
 */
public final class FileDownloader {
    public static final Companion Companion = new Companion(null);
    public final FileDownloadHandler fileDownloadHandler;
    public final FileServer fileServer;
    public final FileDownloadUrlGetter fileDownloadUrlGetter;
    public final TempFileLocator tempFilePathGenerator;
    public final Clock nanoTimeGetter;

    public FileDownloader(FileDownloadHandler fileDownloadHandler,
                          FileServer fileServer,
                          FileDownloadUrlGetter fileDownloadUrlGetter,
                          TempFileLocator tempFilePathGenerator,
                          Clock nanoTimeGetter) {
        ib.i_2.e(fileDownloadHandler, "fileDownloadHandler");
        ib.i_2.e(fileServer, "fileServer");
        ib.i_2.e(fileDownloadUrlGetter, "fileDownloadUrlGetter");
        ib.i_2.e(tempFilePathGenerator, "tempFilePathGenerator");
        ib.i_2.e(nanoTimeGetter, "nanoTimeGetter");
        this.fileDownloadHandler = fileDownloadHandler;
        this.fileServer = fileServer;
        this.fileDownloadUrlGetter = fileDownloadUrlGetter;
        this.tempFilePathGenerator = tempFilePathGenerator;
        this.nanoTimeGetter = nanoTimeGetter;
    }

    public final void download(String key, File outputFile, FileDownloadHandler.ProgressListener progressListener) {
        try {

            ib.i_2.e(key, "key");
            ib.i_2.e(outputFile, "outputFile");
            File parentFile = outputFile.getParentFile();

            boolean parentExists = false;

            // The output directory is created when missing. A path with no parent skips creation.
            if (parentFile != null && parentFile.exists()) {
                parentExists = true;
            }

            if (!parentExists) {
                Logger.warn(Logger.INSTANCE, "FileDownloader", "directory is not exist, create", null, 4, null);
                File parentDir = outputFile.getParentFile();
                if (parentDir != null) {
                    parentDir.mkdirs();
                }
            }

            String downloadUrl = fileDownloadUrlGetter.getDownloadUrl(key);
            t_2 response = fileServer.download(downloadUrl).a();
            Logger logger = Logger.INSTANCE;
            if (logger.isDebug()) {
                Logger.secureDebug(logger, "FileDownloader", "downloadFileResponse: " + response, null, 4, null);
            }

            // When response.e() is false, this fails before any temp file is created.
            if (!response.e()) {
                throw new IOException("downloadFile is failed");
            } else {
                File tempFile = this.createTempFile();
                Logger.debug(logger, "FileDownloader", "tempFile: " + tempFile.getName(), null, 4, null);
                e0_2 body = (e0_2) response.a();
                wa.t_2 result;
                if (body != null) {
                    try {
                        this.fileDownloadHandler.saveToFile(key, tempFile, body, progressListener);
                        // Runs only after the whole body is written. File.renameTo can fail across
                        // file systems, so the temp and output paths are expected on one volume.
                        this.moveFile(tempFile, outputFile);
                    } catch (Exception e) {
                        // On failure, an outputFile that already existed is deleted too before the
                        // exception is rethrown.
                        if (outputFile.exists()) {
                            Logger.debug(Logger.INSTANCE, "FileDownloader", "delete outputFile file: " + outputFile.getName(), null, 4, null);
                            outputFile.delete();
                        }

                        throw e;
                    }
                    result = wa.t_2.a;
                } else {
                    result = null;
                }

                if (result == null) {
                    throw new IOException("body is empty");
                }
            }
        } catch (Throwable e) {
            // Rethrows the original exception unwrapped, so callers see the IOException or
            // KeyNotFoundException itself.
            throw sneakyThrow(e);
        }
    }

    public final File createTempFile() throws IOException {
        // The name comes from the clock's nano reading, so two downloads share a path if they read
        // the same value.
        File tempFile = new File(this.tempFilePathGenerator.getTempFilePath(String.valueOf(this.nanoTimeGetter.getNanoTime())));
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

        // An existing file is reused, and FileOutputStream truncates it when the body is saved.
        if (!tempFile.exists()) {
            tempFile.createNewFile();
        }

        return tempFile;
    }

    public final void moveFile(File source, File target) {
        ib.i_2.e(source, "source");
        ib.i_2.e(target, "target");
        Logger logger = Logger.INSTANCE;
        Logger.debug(logger, "FileDownloader", "move from: " + source.getName() + ", to: " + target.getName(), null, 4, null);
        if (logger.isDebug()) {
            Logger.secureDebug(logger, "FileDownloader", "move from " + source.getPath() + " to " + target.getPath(), null, 4, null);
        }

        source.renameTo(target);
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

        public Companion(ib.g_2 defaultConstructorMarker) {
            this();
        }
    }
}
