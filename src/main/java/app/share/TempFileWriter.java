/*
 * Writes a non-empty string to a timestamped .txt file at the path that TempFileLocator gives,
 * creating parent directories when needed. It then returns a content URI for the file from
 * FileProvider with a fixed authority.
 */
package app.share;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import kotlin.io.CloseableKt;

public final class TempFileWriter {
    public static final Companion Companion = new Companion();
    public final Context context;
    public final TempFileLocator tempFilePathGenerator;

    public TempFileWriter(Context context, TempFileLocator tempFilePathGenerator) {
        this.context = context;
        this.tempFilePathGenerator = tempFilePathGenerator;
    }

    public File tempFile(String fileName) {
        return new File(tempFilePathGenerator.getTempFilePath(fileName));
    }

    public FileWriter openWriter(File file) throws IOException {
        return new FileWriter(file);
    }

    public Uri writeContent(String content) throws IOException {
        // Empty content is rejected before any file or directory is created.
        if (!(content.length() > 0)) {
            throw new IllegalStateException("content is empty".toString());
        }
        // The name is "Ps_", then two-digit year, month and day, an underscore, hour (0-23),
        // minute and second, then ".txt". Two calls in the same second get the same name, and
        // FileWriter truncates the file, so the later write replaces the earlier content.
        File file = tempFile("Ps_" + new SimpleDateFormat("yyMMdd_HHmmss", Locale.KOREA).format(Long.valueOf(Calendar.getInstance().getTimeInMillis())) + ".txt");
        File parentFile = file.getParentFile();
        if (!(parentFile != null && parentFile.exists())) {
            File parentFile2 = file.getParentFile();
            if (parentFile2 != null) {
                parentFile2.mkdirs();
            }
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        // closeFinally closes the writer on both paths. On the error path, a close failure is
        // added as suppressed to the original throwable.
        FileWriter writer = openWriter(file);
        try {
            writer.write(content);
            writer.flush();
        } catch (Throwable th) {
            CloseableKt.closeFinally(writer, th);
            throw th;
        }
        CloseableKt.closeFinally(writer, null);
        return toUri(file);
    }

    public Uri toUri(File file) {
        // FileProvider throws IllegalArgumentException if the file lies outside the roots
        // configured for this authority.
        return FileProvider.getUriForFile(this.context, "com.samsung.android.privateshare.fileprovider", file);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
