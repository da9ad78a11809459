/*
 * Forwards an append-block response to a peer address through the injected TransportCallback, and
 * logs the response first when debug logging is on.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlockResponse;

public final class AppendBlockResponseRequester {

    private static final String TAG = "AppendBlockResponseRequester";

    private final TransportCallback transportSender;

    public AppendBlockResponseRequester(TransportCallback transportSender) {
        this.transportSender = transportSender;
    }

    public void sendAppendBlockResponse(String address, AppendBlockResponse appendBlockResponse) {
        // The log text, including the response's toString, is built only when debug is enabled, so
        // that work is skipped otherwise.
        if (LightLogger.INSTANCE.isDebugEnabled()) {
            LightLogger.verbose(LightLogger.INSTANCE, TAG, appendBlockResponse.getChannelId(), new StringBuilder().append("request ").append(appendBlockResponse).toString(), null, 8, null);
        }

        transportSender.onAppendBlockResponse(address, appendBlockResponse);
    }

}
