package app.channel;

/**
 * Sends one push message (implemented by app.download.ServerAddressPushChannelSender).
 */
public interface PushChannel {

    void send(String type, String to, String data, String priority, long retentionSeconds, String collapseKey);

    public static class SendFailureException extends Exception {
        public SendFailureException(String message) {
            super(message);
        }
    }
}
