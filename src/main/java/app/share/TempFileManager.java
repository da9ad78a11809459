/*
 * Manages a temp directory under the app's internal files directory and clears out entries that
 * belong to other ids. Entries are matched by name against the decimal string of currentId.
 * removeStaleTempFiles keeps only the matching entry and recursively deletes the rest, whether
 * they are files or directories.
 */
package app.share;

import android.content.Context;

import app.di.Logger;

import java.io.File;
import java.util.Objects;

public final class TempFileManager {

    public final Context context;

    public final int currentId;

    public TempFileManager(final Context context, final int currentId) {
        this.context = Objects.requireNonNull(context);
        this.currentId = currentId;
    }

    public static final class TempCompanion {

    }

    public static final TempCompanion Companion = new TempCompanion();

    public final File getTempFile() {
        // The returned File only names the directory; nothing is created on disk.
        return new File(getTempDirPath());
    }

    public final String getTempDirPath() {
        return context.getFilesDir().getAbsolutePath() + '/' + "temp" + '/';
    }

    // deletes every entry in the temp directory except the one named after currentId
    public final void removeStaleTempFiles() {
        final File tempFile = this.getTempFile();
        if (tempFile.exists()) {
            // listFiles returns null when the path is not a directory or cannot be read, and then
            // nothing is removed.
            final File[] listFiles = tempFile.listFiles();
            if (listFiles != null) {
                for (final File file : listFiles) {
                    // With currentId 7, an entry named 7 is kept, while entries named 3 and 12 are
                    // deleted together with their contents.
                    if (file.exists() && !Objects.equals(file.getName(), String.valueOf(currentId))) {
                        Logger.debug(Logger.INSTANCE, "TempFileRemover", new StringBuilder().append("remove directory: ").append(file.getName()).toString(), null, 4, null);
                        kotlin.io.FilesKt.deleteRecursively(file);
                    }
                }
            }
        }
    }
}
