/*
 * Appends lines to a log file. Once the file reaches maxSize bytes, it is copied over a backup
 * file and restarted empty, which keeps the logged data to roughly two files. The writer field is
 * replaced on each roll, so flush and write always use the current instance.
 */
package app.share;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class RollingFileWriter {
    public final File activeFile;
    public final File backupFile;
    public final int maxSize;
    public FileWriter writer;

    public RollingFileWriter(File activeFile, File backupFile, int maxSize) {
        try {
            this.activeFile = activeFile;
            this.backupFile = backupFile;
            this.maxSize = maxSize;
            // Opened in append mode, so content left from an earlier run is kept and counts toward
            // maxSize.
            this.writer = new FileWriter(activeFile, true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void flush() throws IOException {
        this.writer.flush();
    }

    public final void write(String message) throws IOException {
        Appendable append = this.writer.append((CharSequence) message);
        StringsKt.appendln(append);
        // Once the active file is full, it is copied over the backup and started afresh
        if (this.activeFile.length() >= ((long) this.maxSize)) {
            FileWriter currentWriter = this.writer;
            currentWriter.flush();
            currentWriter.close();
            // 8 * 1024 is Kotlin's default copy buffer size
            FilesKt.copyTo(this.activeFile, this.backupFile, true, 8 * 1024);
            // false truncates, so the active file restarts empty after its content moved to the
            // backup.
            this.writer = new FileWriter(this.activeFile, false);
        }
    }

    public RollingFileWriter(File activeFile, File backupFile, int maxSize, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 of defaultsMask selects the default limit of 10485760 bytes (10 MiB).
        this(activeFile, backupFile, (defaultsMask & 4) != 0 ? 10485760 : maxSize);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
