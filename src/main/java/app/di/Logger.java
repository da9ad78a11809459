/*
 * Routes app log calls through one process-wide engine that init stores, and init must run before
 * any level method, each of which throws IllegalStateException until then. Each level method puts
 * the caller's tag into the message as "[tag] message" and hands it to the engine along with the
 * fixed application tag and an android.util.Log level number. LogcatEngine writes only to Logcat.
 * FileLogEngine also appends each line to a rolling file on a background executor, after setting
 * up that file on the same executor. The $default bridges and the short aliases only clear the
 * throwable before forwarding.
 */
package app.di;

import android.content.Context;
import android.util.Log;

import blockchain.StackTraces;

import app.share.RollingFileWriter;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class Logger {
    /**
     * Instance the $default bridges receive; every method it reaches is static, so it carries no
     * state of its own.
     */
    public static final Logger INSTANCE = new Logger();
    /**
     * Compile-time false, so isDebug returns false and both engines drop verbose (level 2)
     * messages.
     */
    public static final boolean DEBUG = false;
    /**
     * Set only by init and read by every level method.
     */
    public static LogEngine engine;
    /**
     * Passed as the Android log tag on every call, while the caller's own tag moves into the
     * message text.
     */
    public static String applicationTag;
    /**
     * Makes a second init throw and lets checkInitialized reject calls made before init.
     */
    public static boolean initialized;

    /**
     * Levels are android.util.Log numbers, 2 (VERBOSE) through 7 (ASSERT); both engines ignore any
     * other number.
     */
    public abstract static class LogEngine {
        public abstract void log(int level, String tag, String message, Throwable throwable);
    }

    /**
     * Logs to Logcat and then queues the same message for the rolling file; one executor runs both
     * the writer setup and every write.
     */
    public static final class FileLogEngine extends LogEngine {
        public final ExecutorService executor;
        /**
         * Stays null until initWriter finishes on the executor, and stays null for good if setup
         * throws; writeLine skips the file while it is null.
         */
        public RollingFileWriter writer;

        public FileLogEngine(Context context, ExecutorService executorService) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(executorService, "executorService");
            this.executor = executorService;
            // Setup runs off the caller's thread, and a failure is only printed, which leaves
            // writer null so that file logging stops while Logcat output goes on.
            executorService.submit(() -> {
                try {
                    initWriter(this, context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        /**
         * Creates log/ps.log and log/ps_backup.log under the app's private files directory, making
         * the log folder if needed, before handing both files to the rolling writer.
         */
        public static final void initWriter(FileLogEngine fileLogEngine, Context context) {
            Intrinsics.checkNotNullParameter(fileLogEngine, "this$0");
            Intrinsics.checkNotNullParameter(context, "$context");
            File file = new File(context.getFilesDir().getAbsolutePath() + "/log/ps.log");
            fileLogEngine.ensureFileExists(file);
            File backupFile = new File(context.getFilesDir().getAbsolutePath() + "/log/ps_backup.log");
            fileLogEngine.ensureFileExists(backupFile);
            // Assigned last, so writeLine never sees a writer whose files have not been created
            // yet.
            fileLogEngine.writer = new RollingFileWriter(file, backupFile, 0, 4, null);
        }

        @Override
        public void log(int level, String tag, String message, Throwable throwable) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(message, "message");
            switch (level) {
                case 2:
                    // Verbose reaches neither Logcat nor the file unless debug is on.
                    if (Logger.INSTANCE.isDebug()) {
                        Log.v(tag, message, throwable);
                        break;
                    } else {
                        return;
                    }
                case 3:
                    Log.d(tag, message, throwable);
                    break;
                case 4:
                    Log.i(tag, message, throwable);
                    break;
                case 5:
                    Log.w(tag, message, throwable);
                    break;
                case 6:
                    Log.e(tag, message, throwable);
                    break;
                case 7:
                    Log.wtf(tag, message, throwable);
                    break;
                // Unknown levels return before writeAsync, so they reach neither Logcat nor the
                // file.
                default:
                    return;
            }
            // Reached only for levels 3 through 7, or 2 when debug is on, and always after the
            // Logcat call.
            writeAsync(tag, message, throwable);
        }

        /**
         * Queued on the same executor as the setup task. With a single-thread executor, writes run
         * after setup in the order they were submitted; with a pooled one, a line can run before
         * the writer exists and is then skipped.
         */
        public final void writeAsync(String tag, String message, Throwable throwable) {
            this.executor.submit(() -> writeLine(this, tag, message, throwable));
        }

        /**
         * Builds one line as "<timestamp> <appTag>: <message> <stackTrace>". For application tag
         * "App", caller tag "Net", message "up" and no throwable, the text after the timestamp is
         * "App: [Net] up " with a trailing space, because the stack-trace part is empty. Any
         * exception, including one from the writer, is printed and swallowed so the executor
         * thread keeps running.
         */
        public static final void writeLine(FileLogEngine fileLogEngine, String tag, String message, Throwable throwable) {
            Intrinsics.checkNotNullParameter(fileLogEngine, "this$0");
            Intrinsics.checkNotNullParameter(tag, "$tag");
            Intrinsics.checkNotNullParameter(message, "$message");
            try {
                // Month-day and millisecond time in the device locale; SimpleDateFormat is not
                // thread-safe, and a new instance per call keeps concurrent writes from sharing
                // one.
                String format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(Long.valueOf(System.currentTimeMillis()));
                RollingFileWriter rollingFileWriter = fileLogEngine.writer;
                if (rollingFileWriter != null) {
                    String stackTrace;
                    // A null throwable and a null string from StackTraces both yield an empty
                    // trace.
                    if (throwable == null || (stackTrace = StackTraces.stackTraceToString(throwable)) == null) {
                        stackTrace = "";
                    }
                    rollingFileWriter.write(format + ' ' + tag + ": " + message + ' ' + stackTrace);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Creates missing parent directories and then an empty file if none exists; an existing
         * file is left untouched. I/O errors leave through sneakyThrow unchanged, even though the
         * method declares none.
         */
        public final void ensureFileExists(File file) {
            try {
                File parentFile;
                boolean missingParent = false;
                File currentParent = file.getParentFile();
                // True when there is no parent path or the parent does not exist yet; mkdirs then
                // runs only when a parent path exists.
                if (!(currentParent != null && currentParent.exists())) {
                    missingParent = true;
                }
                if (missingParent && (parentFile = file.getParentFile()) != null) {
                    parentFile.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Throwable thrown) {
                // The helper's return type lets this read as a throw statement, while the
                // unchecked cast inside it lets the original throwable leave as it is.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable, checked or not, without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Writes only to Logcat and keeps nothing, so it needs no executor or context.
     */
    public static final class LogcatEngine extends LogEngine {
        @Override
        public void log(int level, String tag, String message, Throwable throwable) {
            Intrinsics.checkNotNullParameter(tag, "tag");
            Intrinsics.checkNotNullParameter(message, "message");
            switch (level) {
                case 2:
                    // Both branches return; Logcat gets the line only when debug is on.
                    if (Logger.INSTANCE.isDebug()) {
                        Log.v(tag, message, throwable);
                        return;
                    }
                    return;
                case 3:
                    Log.d(tag, message, throwable);
                    return;
                case 4:
                    Log.i(tag, message, throwable);
                    return;
                case 5:
                    Log.w(tag, message, throwable);
                    return;
                case 6:
                    Log.e(tag, message, throwable);
                    return;
                case 7:
                    Log.wtf(tag, message, throwable);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * For tag "Net" and message "up", returns "[Net] up".
     */
    public static String formatMessage(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        return "[" + tag + "] " + message;
    }

    /**
     * Called first by every level method, so logging before init fails here instead of reaching a
     * null engine.
     */
    public static void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Logger isn't initialized yet.");
        }
    }

    /**
     * Reads the compile-time DEBUG constant; the engines and NotificationDecorator check it
     * through INSTANCE to gate verbose output.
     */
    public static boolean isDebug() {
        return DEBUG;
    }

    // Default-argument bridge: bit 4 of the mask means the throwable was omitted.
    public static void info$default(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
        // With any other mask, the throwable passed in, null or not, is kept; the logger argument
        // only selects the call target, since info is static.
        if ((mask & 4) != 0) {
            throwable = null;
        }
        logger.info(tag, message, throwable);
    }

    // Kotlin and Java callers use the level with the throwable left out, and the default-argument
    // bridge under the level's own name.
    public static void info(String tag, String message) {
        info(tag, message, null);
    }

    public static void info(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
        info$default(logger, tag, message, throwable, mask, marker);
    }

    /**
     * Level 4 is android.util.Log.INFO; the engine gets the application tag as its tag and "[tag]
     * message" as its text.
     */
    public static void info(String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        checkInitialized();
        LogEngine logEngine = engine;
        // Kotlin's lateinit check throws UninitializedPropertyAccessException naming the field;
        // init null-checks both values, so after init these checks pass.
        if (logEngine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("engine");
            logEngine = null;
        }
        String appTag = applicationTag;
        if (appTag == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationTag");
            appTag = null;
        }
        logEngine.log(4, appTag, formatMessage(tag, message), throwable);
    }

    // Short level names some callers use (i = info, d = debug), in both call shapes.
    public static void i(String tag, String message) {
        info(tag, message, null);
    }

    public static void i(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
        info$default(logger, tag, message, throwable, mask, marker);
    }

    public static void d(String tag, String message) {
        debug(tag, message, null);
    }

    public static void d(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
        debug$default(logger, tag, message, throwable, mask, marker);
    }

    public static void debug$default(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
        if ((mask & 4) != 0) {
            throwable = null;
        }
        logger.debug(tag, message, throwable);
    }

    // Kotlin and Java callers use the level with the throwable left out, and the default-argument
    // bridge under the level's own name.
    public static void debug(String tag, String message) {
        debug(tag, message, null);
    }

    public static void debug(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
        debug$default(logger, tag, message, throwable, mask, marker);
    }

    /**
     * Level 3 (DEBUG) reaches Logcat and the file whatever isDebug returns.
     */
    public static void debug(String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        checkInitialized();
        LogEngine logEngine = engine;
        if (logEngine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("engine");
            logEngine = null;
        }
        String appTag = applicationTag;
        if (appTag == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationTag");
            appTag = null;
        }
        logEngine.log(3, appTag, formatMessage(tag, message), throwable);
    }

    public static void error$default(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
        if ((mask & 4) != 0) {
            throwable = null;
        }
        logger.error(tag, message, throwable);
    }

    // Kotlin and Java callers use the level with the throwable left out, and the default-argument
    // bridge under the level's own name.
    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    public static void error(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
        error$default(logger, tag, message, throwable, mask, marker);
    }

    /**
     * Level 6 (ERROR), sent the same way as info.
     */
    public static void error(String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        checkInitialized();
        LogEngine logEngine = engine;
        if (logEngine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("engine");
            logEngine = null;
        }
        String appTag = applicationTag;
        if (appTag == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationTag");
            appTag = null;
        }
        logEngine.log(6, appTag, formatMessage(tag, message), throwable);
    }

    public static void verbose$default(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
        if ((mask & 4) != 0) {
            throwable = null;
        }
        logger.verbose(tag, message, throwable);
    }

    // Kotlin and Java callers use the level with the throwable left out, and the default-argument
    // bridge under the level's own name.
    public static void verbose(String tag, String message) {
        verbose(tag, message, null);
    }

    public static void verbose(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
        verbose$default(logger, tag, message, throwable, mask, marker);
    }

    /**
     * Level 2 (VERBOSE); both engines drop it while isDebug returns false.
     */
    public static void verbose(String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        checkInitialized();
        LogEngine logEngine = engine;
        if (logEngine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("engine");
            logEngine = null;
        }
        String appTag = applicationTag;
        if (appTag == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationTag");
            appTag = null;
        }
        logEngine.log(2, appTag, formatMessage(tag, message), throwable);
    }

    public static void warn$default(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
        if ((mask & 4) != 0) {
            throwable = null;
        }
        logger.warn(tag, message, throwable);
    }

    // Kotlin and Java callers use the level with the throwable left out, and the default-argument
    // bridge under the level's own name.
    public static void warn(String tag, String message) {
        warn(tag, message, null);
    }

    public static void warn(Logger logger, String tag, String message, Throwable throwable, int mask, Object marker) {
        warn$default(logger, tag, message, throwable, mask, marker);
    }

    /**
     * Level 5 (WARN), sent the same way as info.
     */
    public static void warn(String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        checkInitialized();
        LogEngine logEngine = engine;
        if (logEngine == null) {
            Intrinsics.throwUninitializedPropertyAccessException("engine");
            logEngine = null;
        }
        String appTag = applicationTag;
        if (appTag == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applicationTag");
            appTag = null;
        }
        logEngine.log(5, appTag, formatMessage(tag, message), throwable);
    }

    /**
     * Stores the engine and application tag once; a second call throws IllegalStateException and
     * keeps the first engine, so call init before any level method or decorator that logs.
     */
    public static void init(LogEngine logEngine, String appTag) {
        Intrinsics.checkNotNullParameter(logEngine, "engine");
        Intrinsics.checkNotNullParameter(appTag, "applicationTag");
        if (!initialized) {
            engine = logEngine;
            applicationTag = appTag;
            initialized = true;
            return;
        }
        throw new IllegalStateException("Logger was initialized");
    }
}
