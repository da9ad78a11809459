/*
 * Declares the one-method sender used to deliver a push message. It also holds a helper that
 * applies Kotlin default arguments when called from Java, a priority enum, and a checked exception
 * for failed sends.
 */
package app.channel;

import app.download.PushSender;

/**
 * Sends one push message (implemented by app.download.ServerAddressPushChannelSender).
 */
public interface PushChannel {

    /**
     * priority is passed as a string, retentionSeconds counts seconds, and collapseKey may be
     * null.
     */
    void send(String type, String to, String data, String priority, long retentionSeconds, String collapseKey);

    public enum Priority {
        HIGH,
        NORMAL
    }

    public static final class PushChannelSupport {
        /**
         * Kotlin default arguments of send: bit 16 fills retentionSeconds (28 days), bit 32 sets
         * collapseKey to null.
         */
        public static void send$default(PushChannel pushChannel, String type, String to, String data, String priority, long retentionSeconds, String collapseKey, int mask, Object marker) {
            // A non-null marker means a super call with defaults, which this helper does not
            // support.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: send");
            }
            // Only bits 16 and 32 are read, so type, to, data and priority are always used as
            // passed.
            if ((mask & 16) != 0) {
                // The default retention is read from PushSender.PushDefaults at call time.
                retentionSeconds = PushSender.PushDefaults.getRetentionSeconds();
            }
            if ((mask & 32) != 0) {
                collapseKey = null;
            }
            pushChannel.send(type, to, data, priority, retentionSeconds, collapseKey);
        }
    }

    /**
     * Checked, so Java callers of a throwing send must catch or declare it.
     */
    public static class SendFailureException extends Exception {
        public SendFailureException(String message) {
            super(message);
        }
    }
}
