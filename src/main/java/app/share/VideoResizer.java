/*
 * Re-encodes a video file in place at a given width and height. resizeVideo transcodes into a
 * temporary file named from the clock's current value and copies the result back over the original
 * through FileCopier. It always deletes the temporary file afterwards, so the source path keeps
 * its name but holds the resized video.
 */
package app.share;

import android.net.Uri;

import com.samsung.android.media.codec.SemVideoTranscoder;

import app.di.Clock;
import app.di.Logger;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoResizer {
    public static final Companion Companion = new Companion(null);
    public final FileCopier fileCopier;
    public final Clock nanoTimeGetter;
    public final TempFileLocator tempFilePathGenerator;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public VideoResizer(FileCopier fileCopier, TempFileLocator tempFilePathGenerator, Clock nanoTimeGetter) {
        Intrinsics.checkNotNullParameter(fileCopier, "fileCopier");
        Intrinsics.checkNotNullParameter(tempFilePathGenerator, "tempFilePathGenerator");
        Intrinsics.checkNotNullParameter(nanoTimeGetter, "nanoTimeGetter");
        this.fileCopier = fileCopier;
        this.tempFilePathGenerator = tempFilePathGenerator;
        this.nanoTimeGetter = nanoTimeGetter;
    }

    public final File createTempFile() {
        // The name is the clock's now value plus ".tmp", for example 123456.tmp, resolved through
        // TempFileLocator.
        File file = new File(this.tempFilePathGenerator.getTempFilePath(this.nanoTimeGetter.now() + ".tmp"));
        boolean exists = false;
        File parentFile = file.getParentFile();
        if (parentFile != null && parentFile.exists()) {
            exists = true;
        }
        // The parent directory is created only when it is missing or cannot be determined; a null
        // parent skips mkdirs.
        if (!exists) {
            File parentFile2 = file.getParentFile();
            if (parentFile2 != null) {
                parentFile2.mkdirs();
            }
        }
        return file;
    }

    public final void resizeVideo(File file, int width, int height) {
        Intrinsics.checkNotNullParameter(file, "file");
        Logger.debug(Logger.INSTANCE, "VideoResizer", "resize(" + width + ", " + height + ")", null, 4, null);
        File createTempFile = createTempFile();
        SemVideoTranscoder semVideoTranscoder = new SemVideoTranscoder();
        try {
            // The temp file path comes first and the original's path last. The copy below moves
            // the temp file's contents onto the original, so the temp file holds the encoded
            // output.
            semVideoTranscoder.initialize(createTempFile.getPath(), width, height, file.getPath());
            semVideoTranscoder.encode();
            FileCopier fileCopier = this.fileCopier;
            Uri fromFile = Uri.fromFile(createTempFile);
            Intrinsics.checkNotNullExpressionValue(fromFile, "Uri.fromFile(this)");
            // Copies from the temp file's Uri onto the original File. This runs only if initialize
            // and encode returned without throwing.
            fileCopier.copy(fromFile, file, true);
        } finally {
            // Reached whether encode and copy return normally or throw, so the temp file does not
            // stay on disk.
            createTempFile.delete();
        }
    }
}
