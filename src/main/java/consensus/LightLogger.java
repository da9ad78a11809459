/*
 * A process-wide logger for the consensus code. It puts a short channel id and the caller's tag in
 * front of each message and hands it, with a priority number, to a LogEngine that is set once at
 * startup. All state is static, so initialize must run exactly once before any log call. A second
 * initialize, or a log call made before it, throws IllegalStateException. The $default bridges,
 * and the wrappers that share each level's name, let callers pass a mask that drops the throwable.
 */
package consensus;

import app.di.Logger;
import app.di.Logger.LogEngine;

public final class LightLogger {
    public static final LightLogger instance = new LightLogger();
    // Callers use both names for the one instance.
    public static final LightLogger INSTANCE = instance;
    /**
     * Read once when the class loads; only callers check it, to decide whether to build verbose
     * dumps, and the log methods never consult it.
     */
    public static final boolean debugEnabled = Logger.isDebug();
    /**
     * Set by initialize to the given tag with _Light appended, so App becomes App_Light, and used
     * as the tag of every entry.
     */
    public static String applicationTag;
    public static LogEngine engine;
    public static boolean initialized;

    /**
     * Keeps at most the first five characters of the channel id: channel abcdefgh, tag Sync and
     * message hi give [abcde] [Sync] hi; shorter ids stay whole.
     */
    public final String formatMessage(String tag, String channelId, String message) {
        return '[' + (channelId.length() > 5 ? channelId.substring(0, 5) : channelId) + "] [" + tag + "] " + message;
    }

    /**
     * Each level method calls this first, so logging before initialize fails with this message
     * rather than on a null engine.
     */
    public final void requireInitialized() {
        if (!initialized) {
            throw new IllegalStateException("LightLogger isn't initialized yet.");
        }
    }

    public final void debug(String tag, String channelId, String message, Throwable th) {
        requireInitialized();
        LogEngine logEngine = engine;
        String logTag = applicationTag;
        // The priorities 2 to 6 used by the level methods match the Android Log constants VERBOSE,
        // DEBUG, INFO, WARN and ERROR.
        logEngine.log(3, logTag, formatMessage(tag, channelId, message), th);
    }

    public final void error(String tag, String channelId, String message, Throwable th) {
        requireInitialized();
        LogEngine logEngine = engine;
        String logTag = applicationTag;
        logEngine.log(6, logTag, formatMessage(tag, channelId, message), th);
    }

    public final boolean isDebugEnabled() {
        return debugEnabled;
    }

    public final void info(String tag, String channelId, String message, Throwable th) {
        requireInitialized();
        LogEngine logEngine = engine;
        String logTag = applicationTag;
        logEngine.log(4, logTag, formatMessage(tag, channelId, message), th);
    }

    /**
     * The first call fixes the engine and tag for the life of the process; any later call throws
     * and leaves both unchanged.
     */
    public final void initialize(LogEngine newEngine, String newApplicationTag) {
        if (!initialized) {
            engine = newEngine;
            applicationTag = newApplicationTag + "_Light";
            initialized = true;
            return;
        }
        throw new IllegalStateException("LightLogger was initialized");
    }

    public final void verbose(String tag, String channelId, String message, Throwable th) {
        requireInitialized();
        LogEngine logEngine = engine;
        String logTag = applicationTag;
        logEngine.log(2, logTag, formatMessage(tag, channelId, message), th);
    }

    public final void warn(String tag, String channelId, String message, Throwable th) {
        requireInitialized();
        LogEngine logEngine = engine;
        String logTag = applicationTag;
        logEngine.log(5, logTag, formatMessage(tag, channelId, message), th);
    }

    // Default-argument bridges: bit 8 of the mask leaves the throwable unset.
    public static void debug$default(LightLogger logger, String tag, String channelId, String message, Throwable th, int mask, Object marker) {
        // Callers pass mask 8 to log without a throwable; marker is ignored.
        logger.debug(tag, channelId, message, (mask & 8) != 0 ? null : th);
    }

    public static void error$default(LightLogger logger, String tag, String channelId, String message, Throwable th, int mask, Object marker) {
        logger.error(tag, channelId, message, (mask & 8) != 0 ? null : th);
    }

    public static void info$default(LightLogger logger, String tag, String channelId, String message, Throwable th, int mask, Object marker) {
        logger.info(tag, channelId, message, (mask & 8) != 0 ? null : th);
    }

    public static void verbose$default(LightLogger logger, String tag, String channelId, String message, Throwable th, int mask, Object marker) {
        logger.verbose(tag, channelId, message, (mask & 8) != 0 ? null : th);
    }

    public static void warn$default(LightLogger logger, String tag, String channelId, String message, Throwable th, int mask, Object marker) {
        logger.warn(tag, channelId, message, (mask & 8) != 0 ? null : th);
    }

    // Callers also use the bridges under the level's own name.
    public static void debug(LightLogger logger, String tag, String channelId, String message, Throwable th, int mask, Object marker) {
        // Forwards unchanged to the bridge, so a mask of 8 still drops the throwable here.
        debug$default(logger, tag, channelId, message, th, mask, marker);
    }

    public static void info(LightLogger logger, String tag, String channelId, String message, Throwable th, int mask, Object marker) {
        info$default(logger, tag, channelId, message, th, mask, marker);
    }

    public static void verbose(LightLogger logger, String tag, String channelId, String message, Throwable th, int mask, Object marker) {
        verbose$default(logger, tag, channelId, message, th, mask, marker);
    }
}
