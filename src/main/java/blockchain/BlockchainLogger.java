package blockchain;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di.Logger;
import app.di.Logger.LogEngine;

/**
 * The class for logging
 */
public final class BlockchainLogger {
    /**
     * One shared instance; its state lives in static fields, so init through INSTANCE applies
     * everywhere.
     */
    public static final BlockchainLogger INSTANCE = new BlockchainLogger();

    public static boolean initialized = false;
    /**
     * Read once when the class loads.
     */
    public static final boolean loggable = Logger.isDebug();
    public static LogEngine engine;
    public static String applicationTag;

    /**
     * Initialize the logger
     *
     * @param logEngine      the engine for logging
     * @param applicationTag the tag of the application
     */
    public void init(LogEngine logEngine, String applicationTag) {
        // Initialization is allowed only once; a second call throws even with the same arguments.
        if (initialized) {
            throw new IllegalStateException("BlockchainLogger was initialized");
        }
        this.engine = logEngine;
        // An application tag "App" becomes "App_BC".
        this.applicationTag = applicationTag + "_BC";
        initialized = true;
    }

    /**
     * Every log method calls this first, so logging before init throws IllegalStateException
     * instead of dropping the message.
     */
    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("BlockchainLogger isn't initialized yet.");
        }
    }

    public boolean isLoggable() {
        return loggable;
    }

    public String formatMessage(@NonNull String tag, @NonNull String channelId,
                                @NonNull String message) {
        // Only the first five characters of the channel ID are kept: "abcdefgh", tag "Pool" and
        // message "hi" give "[abcde] [Pool] hi". Shorter IDs are kept whole.
        return "[" + (channelId.length() > 5 ? channelId.substring(0, 5) : channelId)
                + "] [" + tag + "] " + message;
    }

    /**
     * Log in the DEBUG level
     *
     * @param tag       the tag
     * @param channelId the channel id
     * @param message   the message
     * @param throwable the throwable cause
     */
    public void debug(
            @NonNull String tag,
            @NonNull String channelId,
            @NonNull String message,
            @Nullable Throwable throwable
    ) {
        checkInitialized();
        engine.log(Log.DEBUG, applicationTag, formatMessage(tag, channelId, message), throwable);
    }

    /**
     * Log in the DEBUG level
     *
     * @param tag       the tag
     * @param channelId the channel id
     * @param message   the message
     */
    public void debug(@NonNull String tag, @NonNull String channelId, @NonNull String message) {
        // Same as the four-argument form with no throwable.
        debug(tag, channelId, message, null);
    }

    /**
     * Log in the INFO level
     *
     * @param tag       the tag
     * @param channelId the channel id
     * @param message   the message
     * @param throwable the throwable cause
     */
    public void info(
            @NonNull String tag,
            @NonNull String channelId,
            @NonNull String message,
            @Nullable Throwable throwable
    ) {
        checkInitialized();
        engine.log(Log.INFO, applicationTag, formatMessage(tag, channelId, message), throwable);
    }

    /**
     * Log in the INFO level
     *
     * @param tag       the tag
     * @param channelId the channel id
     * @param message   the message
     */
    public void info(@NonNull String tag, @NonNull String channelId, @NonNull String message) {
        info(tag, channelId, message, null);
    }

    /**
     * Log in the WARN level
     *
     * @param tag       the tag
     * @param channelId the channel id
     * @param message   the message
     * @param throwable the throwable cause
     */
    public void warn(
            @NonNull String tag,
            @NonNull String channelId,
            @NonNull String message,
            @Nullable Throwable throwable
    ) {
        checkInitialized();
        engine.log(Log.WARN, applicationTag, formatMessage(tag, channelId, message), throwable);
    }

    /**
     * Log in the WARN level
     *
     * @param tag       the tag
     * @param channelId the channel id
     * @param message   the message
     */
    public void warn(@NonNull String tag, @NonNull String channelId, @NonNull String message) {
        warn(tag, channelId, message, null);
    }

    /**
     * Log in the ERROR level
     *
     * @param tag       the tag
     * @param channelId the channel id
     * @param message   the message
     * @param throwable the throwable cause
     */
    public void error(
            @NonNull String tag,
            @NonNull String channelId,
            @NonNull String message,
            @Nullable Throwable throwable
    ) {
        checkInitialized();
        engine.log(Log.ERROR, applicationTag, formatMessage(tag, channelId, message), throwable);
    }

    /**
     * Log in the ERROR level
     *
     * @param tag       the tag
     * @param channelId the channel id
     * @param message   the message
     */
    public void error(@NonNull String tag, @NonNull String channelId, @NonNull String message) {
        error(tag, channelId, message, null);
    }

    /**
     * Log in the VERBOSE level
     *
     * @param tag       the tag
     * @param channelId the channel id
     * @param message   the message
     * @param throwable the throwable cause
     */
    public void verbose(
            @NonNull String tag,
            @NonNull String channelId,
            @NonNull String message,
            @Nullable Throwable throwable
    ) {
        checkInitialized();
        engine.log(Log.VERBOSE, applicationTag, formatMessage(tag, channelId, message), throwable);
    }

    /**
     * Log in the VERBOSE level
     *
     * @param tag       the tag
     * @param channelId the channel id
     * @param message   the message
     */
    public void verbose(@NonNull String tag, @NonNull String channelId, @NonNull String message) {
        verbose(tag, channelId, message, null);
    }

    // Default-argument bridges: bit 8 of the mask leaves the throwable unset.
    public static void debug$default(BlockchainLogger logger, String tag, String channelId, String message, Throwable throwable, int mask, Object marker) {
        logger.debug(tag, channelId, message, (mask & 8) != 0 ? null : throwable);
    }

    public static void info$default(BlockchainLogger logger, String tag, String channelId, String message, Throwable throwable, int mask, Object marker) {
        logger.info(tag, channelId, message, (mask & 8) != 0 ? null : throwable);
    }

    public static void warn$default(BlockchainLogger logger, String tag, String channelId, String message, Throwable throwable, int mask, Object marker) {
        logger.warn(tag, channelId, message, (mask & 8) != 0 ? null : throwable);
    }

    public static void error$default(BlockchainLogger logger, String tag, String channelId, String message, Throwable throwable, int mask, Object marker) {
        logger.error(tag, channelId, message, (mask & 8) != 0 ? null : throwable);
    }

    public static void verbose$default(BlockchainLogger logger, String tag, String channelId, String message, Throwable throwable, int mask, Object marker) {
        logger.verbose(tag, channelId, message, (mask & 8) != 0 ? null : throwable);
    }
}
