/*
 * Gathers diagnostic logs and hands them to a mail app as a single zip attachment. A database dump
 * and the blockchain client's log go into app_info.log through a RollingFileWriter that has
 * app_info_backup.log as its second file, and a logcat dump goes into logcat.log. Every existing
 * file among five known paths under filesDir/log is then zipped into log.zip and exposed through a
 * FileProvider URI in an ACTION_SEND intent. handle() runs this sequence and logs any exception;
 * send() runs the same steps with threadtime-formatted logcat and lets exceptions propagate.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.di.Logger;

import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privateshare.R;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SendVocHandler {
    public static final Companion Companion = new Companion(null);
    /**
     * Put in the EMAIL extra as a String array, because that extra takes an array of addresses.
     */
    public static final String[] supportEmails = {"feedback@support.example"};

    public final Context context;
    public final DatabaseDumper appLogGenerator;
    public final BlockchainServiceClient blockchainServiceClient;

    /**
     * Resolved once at construction and substituted into the mail subject and body.
     */
    public final String appName;

    public SendVocHandler(Context context, DatabaseDumper appLogGenerator, BlockchainServiceClient blockchainServiceClient) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appLogGenerator, "appLogGenerator");
        Intrinsics.checkNotNullParameter(blockchainServiceClient, "blockchainServiceClient");
        this.context = context;
        this.appLogGenerator = appLogGenerator;
        this.blockchainServiceClient = blockchainServiceClient;

        String string = context.getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.app_name)");
        appName = string;
    }

    /**
     * Builds the five candidate paths in a fixed order and keeps only those that exist, so a
     * missing log, such as a backup that was never created, is left out of the zip instead of
     * causing a failure. ps.log and ps_backup.log are not written by this class, so they are
     * included only if they already exist.
     */
    public final List<File> getLogFiles() {
        ArrayList candidates = new ArrayList();
        candidates.add(toFile(context.getFilesDir().getAbsolutePath() + "/log/logcat.log"));
        candidates.add(toFile(context.getFilesDir().getAbsolutePath() + "/log/app_info_backup.log"));
        candidates.add(toFile(context.getFilesDir().getAbsolutePath() + "/log/app_info.log"));
        candidates.add(toFile(context.getFilesDir().getAbsolutePath() + "/log/ps.log"));
        candidates.add(toFile(context.getFilesDir().getAbsolutePath() + "/log/ps_backup.log"));
        ArrayList arrayList = new ArrayList();
        for (Object obj : candidates) {
            if (((File) obj).exists()) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Writes the app info log (database dump, then the blockchain log) and this process's logcat,
     * then opens the mail app with them zipped and attached.
     */
    public final void send() throws IOException, InterruptedException {
        // Each run starts from empty files, because createAppInfoLog deletes and recreates both
        // app info files before anything is written.
        RollingFileWriter appInfoLog = createAppInfoLog();
        try {
            appInfoLog.write(getLogContent());
            appInfoLog.flush();
        } finally {
            // Closes the writer's underlying stream in the finally block, so it is released even
            // when write or flush throws.
            appInfoLog.writer.close();
        }
        FileWriter logcatWriter = openLogcatWriter();
        try {
            // With -d, logcat dumps and exits. All of its output is read before waitFor, because
            // waiting first could block if the process filled its output pipe.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "threadtime"});
            logcatWriter.write(new String(ByteStreamsKt.readBytes(process.getInputStream())));
            process.waitFor();
        } finally {
            logcatWriter.close();
        }
        this.context.startActivity(createEmailIntent());
    }

    /**
     * Recreates logcat.log so the returned writer starts on an empty file. The caller must close
     * the writer.
     */
    public final FileWriter openLogcatWriter() throws IOException {
        File file = toFile(context.getFilesDir().getAbsolutePath() + "/log/logcat.log");
        prepareFile(file);
        return new FileWriter(file);
    }

    /**
     * Calls zipLogs first, so every call rebuilds log.zip from whatever log files exist at that
     * moment. The authority string must match a FileProvider declared for the app, or
     * getUriForFile throws IllegalArgumentException.
     */
    public final Intent createEmailIntent() throws IOException {
        zipLogs();
        Uri uri = FileProvider.getUriForFile(this.context, "com.samsung.android.privateshare.fileprovider",
                new File(this.context.getFilesDir().getAbsolutePath() + "/log/log.zip"));
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", supportEmails);
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.SUBJECT", getEmailSubject(this.context));
        intent.putExtra("android.intent.extra.TEXT", getEmailBody(this.context));
        intent.setType("message/rfc822");
        intent.addFlags(268468227);
        return intent;
    }

    /**
     * Creates the parent directory if it is missing, then replaces any existing file with a new
     * empty one. createNewFile throws IOException if the directory still cannot be used.
     */
    public final void prepareFile(File file) throws IOException {
        Intrinsics.checkNotNullParameter(file, "file");
        File parentFile = file.getParentFile();
        if (!(parentFile != null && parentFile.exists())) {
            File parentFile2 = file.getParentFile();
            if (parentFile2 != null) {
                parentFile2.mkdirs();
            }
        }
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
    }

    /**
     * Empties both the main file and the backup file before building the writer. The caller must
     * flush the writer and close its writer field.
     */
    public final RollingFileWriter createAppInfoLog() throws IOException {
        File file = new File(context.getFilesDir().getAbsolutePath() + "/log/app_info.log");
        prepareFile(file);
        File file2 = new File(context.getFilesDir().getAbsolutePath() + "/log/app_info_backup.log");
        prepareFile(file2);
        return new RollingFileWriter(file, file2, 0, 4, null);
    }

    /**
     * Overwrites log.zip on every call. Each existing log becomes one entry named by its bare file
     * name, so the archive is flat. The candidate names are all different and log.zip is not among
     * them, so entries never clash and the archive never includes itself.
     */
    public final void zipLogs() throws IOException {
        String str = context.getFilesDir().getAbsolutePath() + "/log/log.zip";
        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(str)));
        try {
            for (File file : getLogFiles()) {
                String path = file.getPath();
                Logger.debug$default(Logger.INSTANCE, "SendVocHandler", "add: " + path, null, 4, null);
                // Opened before its entry is started, and closed through closeFinally on both the
                // success path and the failure path.
                FileInputStream fileInputStream = new FileInputStream(path);
                Intrinsics.checkNotNullExpressionValue(path, "path");
                // entry name is the part of the path after the separator
                String substring = path.substring(path.lastIndexOf("/") + 1);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                zipOutputStream.putNextEntry(new ZipEntry(substring));
                try {
                    // Streams the file in 2048-byte chunks, so a large log is never held in memory
                    // whole.
                    ByteStreamsKt.copyTo(fileInputStream, zipOutputStream, 2048);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileInputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(fileInputStream, null);
                zipOutputStream.closeEntry();
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(zipOutputStream, th);
            throw th;
        }
        CloseableKt.closeFinally(zipOutputStream, null);
    }

    /**
     * Database dump first, then the blockchain log, joined with no separator between them.
     */
    public final String getLogContent() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.appLogGenerator.dump());
        sb.append(this.blockchainServiceClient.getLog());
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "output.toString()");
        return sb2;
    }

    /**
     * Returns an empty string when context is null or when the lookup yields null. The app name
     * fills all three format arguments of the body template.
     */
    public final String getEmailBody(Context context) {
        String str;
        if (context != null) {
            String str2 = this.appName;
            String string = context.getString(R.string.send_voc_email_contents, new Object[]{str2, str2, str2});
            if (string != null) {
                str = string;
                return str == null ? "" : str;
            }
        }
        str = null;
        return str == null ? "" : str;
    }

    /**
     * Handles null the same way as getEmailBody, with the app name as the single format argument.
     */
    public final String getEmailSubject(Context context) {
        String string;
        if (context != null) {
            string = context.getString(R.string.send_voc_email_title, this.appName);
        } else {
            string = null;
        }
        return string == null ? "" : string;
    }

    public final File toFile(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        return new File(path);
    }

    /**
     * Reads default-format logcat line by line, ending every line with the platform line
     * separator. The process is destroyed after the reader is closed, and its exit is never
     * awaited.
     */
    public final String readLogcat() throws IOException {
        StringBuilder sb = new StringBuilder();
        String[] commands = {"logcat", "-d"};
        Process process = Runtime.getRuntime().exec(commands);
        String lineSeparator = System.getProperty("line.separator");
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append(lineSeparator);
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(bufferedReader, th);
            throw th;
        }
        CloseableKt.closeFinally(bufferedReader, null);
        process.destroy();
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "output.toString()");
        return sb2;
    }

    /**
     * Exceptions are logged and swallowed, including IO failures and ActivityNotFoundException
     * when no app can take the intent, so the caller gets no signal that sending failed.
     */
    public final void handle() {
        Logger.info$default(Logger.INSTANCE, "SendVocHandler", "handle()", null, 4, null);
        try {
            RollingFileWriter rollingFileWriter = createAppInfoLog();
            try {
                rollingFileWriter.write(getLogContent());
                rollingFileWriter.flush();
            } finally {
                rollingFileWriter.writer.close();
            }
            FileWriter openLogcatWriter = openLogcatWriter();
            try {
                // Appends a full logcat dump to the freshly emptied logcat.log.
                openLogcatWriter.append(readLogcat());
            } catch (Throwable th) {
                CloseableKt.closeFinally(openLogcatWriter, th);
                throw th;
            }
            CloseableKt.closeFinally(openLogcatWriter, null);
            Logger.info$default(Logger.INSTANCE, "SendVocHandler", "finish()", null, 4, null);
            this.context.startActivity(createEmailIntent());
        } catch (Exception e) {
            Logger.INSTANCE.error("SendVocHandler", "handle() error", e);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
