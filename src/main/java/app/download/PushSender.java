/*
 * Defines the contract for sending a typed push payload to one recipient and for registering
 * listeners of incoming push messages. PushSenderDefaultImpls lets callers omit the two trailing
 * send arguments by passing a bitmask, and PushDefaults supplies the retention default.
 */
package app.download;

import java.util.concurrent.TimeUnit;

import com.google.firebase.messaging.RemoteMessage;

public interface PushSender {

    public static final class PushSenderDefaultImpls {
        /**
         * Bit 16 of mask replaces retentionSeconds with the 28-day default, and bit 32 sets
         * collapseKey to null; other bits are ignored. For example, mask 48 replaces both. A
         * non-null marker always throws.
         */
        public static void send(PushSender pushSender, String type, String to, String data, String priority, long retentionSeconds, String collapseKey, int mask, Object marker) {
            if (marker == null) {
                if ((mask & 16) != 0) {
                    retentionSeconds = PushDefaults.getRetentionSeconds();
                }
                if ((mask & 32) != 0) {
                    collapseKey = null;
                }
                pushSender.send(type, to, data, priority, retentionSeconds, collapseKey);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: send");
        }
    }

    void addListener(MessageListener messageListener);

    void send(String type, String to, String data, String priority, long retentionSeconds, String collapseKey);


    public enum Priority {
        HIGH,
        NORMAL
    }

    public interface MessageListener {
        void onMessage(RemoteMessage pushMessage);
    }

    public static final class PushDefaults {
        public static final PushDefaults INSTANCE = new PushDefaults();
        /**
         * 28 days expressed in seconds, which is 2,419,200.
         */
        public static final long retentionSeconds = TimeUnit.DAYS.toSeconds(28);

        public static final long getRetentionSeconds() {
            return retentionSeconds;
        }
    }
}
