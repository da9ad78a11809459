/*
 * Receives push messages from PushSender and hands consensus messages to LightPushService.
 * register() attaches this listener to the push channel. Each message must carry a "type" and a
 * "data" entry. Only the four consensus MessageType names are passed on, as an intent started on
 * the application context; other types are logged and dropped.
 */
package consensus;

import android.content.Context;
import android.content.Intent;
import app.download.PushSender;
import com.samsung.android.privacy.internal.blockchain.light.LightPushService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.google.firebase.messaging.RemoteMessage;

public final class PushChannelListener implements PushSender.MessageListener, Subscribable {

    private static final String TAG = "PushChannelListener";

    private final PushSender pushChannel;
    private final Context context;

    private final List<Subscribable.Observer> listeners = new ArrayList<>();

    public PushChannelListener(PushSender pushChannel, Context context) {
        this.pushChannel = pushChannel;
        this.context = context;
    }

    @Override
    public void subscribe(Observer listener) {
        // Observers are compared with equals, and a duplicate is rejected with
        // IllegalArgumentException.
        if (listeners.contains(listener)) {
            throw new IllegalArgumentException("listener is already added");
        }

        listeners.add(listener);
    }

    @Override
    public void onMessage(RemoteMessage message) {
        Map<?, ?> data = message.getData();
        String type = (String) data.get("type");
        // A message lacking either entry throws IllegalArgumentException to the caller of
        // onMessage instead of being skipped.
        if (type == null) throw new IllegalArgumentException("type couldn't be null");

        String payload = (String) data.get("data");
        if (payload == null) throw new IllegalArgumentException("data couldn't be null");

        LightLogger.info(LightLogger.INSTANCE, TAG, "", new StringBuilder().append("onMessageReceived(), ").append(type).toString(), null, 8, null);

        // The type must equal a MessageType constant name exactly, such as "APPEND_BLOCK"; any
        // difference in case fails the check.
        boolean isPushPayload = (type.equals(PushTransportSender.MessageType.PROPOSE_BLOCK.name())) ||
                (type.equals(PushTransportSender.MessageType.PROPOSE_BLOCK_RESPONSE.name())) ||
                (type.equals(PushTransportSender.MessageType.APPEND_BLOCK.name())) ||
                (type.equals(PushTransportSender.MessageType.APPEND_BLOCK_RESPONSE.name()));

        if (!isPushPayload) {
            LightLogger.info(LightLogger.INSTANCE, TAG, "", new StringBuilder().append("Not PushPayload. [").append(payload).append(']').toString(), null, 8, null);
            return;
        }

        if (LightLogger.INSTANCE.isDebugEnabled()) {
            LightLogger.verbose(LightLogger.INSTANCE, TAG, "", new StringBuilder().append("[").append(type).append("] data: ").append(payload).toString(), null, 8, null);
        }

        // The application context is used both to build the intent and to start the service,
        // rather than the context held as given.
        Intent intent = LightPushService.Companion.createIntent(context.getApplicationContext(), type, payload);
        context.getApplicationContext().startService(intent);
    }

    @Override
    public void register() {
        // Messages reach onMessage only after this adds the listener to the push channel.
        pushChannel.addListener(this);
    }

}
