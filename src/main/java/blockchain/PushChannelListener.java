/*
 * Receives push messages from a PushSender and passes the two delegate transaction message types
 * to registered payload listeners. register attaches this object to the sender, after which the
 * sender can call onMessage. Each message must carry both a type entry and a data entry. The type
 * is matched against the enum constant names from PushChannelSender, so the sending and receiving
 * sides rely on the same names.
 */
package blockchain;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.download.PushSender;
import com.google.firebase.messaging.RemoteMessage;

public final class PushChannelListener implements PushSender.MessageListener {

    public static final Companion Companion = new Companion(null);
    public final List<PushPayloadListener> listeners;
    public final PushSender pushChannel;

    public interface PushPayloadListener {
        void onPushPayload(String pushType, String data);
    }

    public PushChannelListener(PushSender pushChannel) {
        Intrinsics.checkNotNullParameter(pushChannel, "pushChannel");
        this.pushChannel = pushChannel;
        this.listeners = new ArrayList();
    }

    public final void addListener(PushPayloadListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Duplicates are found with equals and rejected, so one listener never receives the same
        // payload twice for one message.
        if (this.listeners.contains(listener)) {
            throw new IllegalArgumentException("listener is already added");
        }
        this.listeners.add(listener);
    }

    @Override // app.download.PushSender.MessageListener
    public void onMessage(RemoteMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // A message missing the type or data key throws IllegalArgumentException rather than being
        // skipped, so the caller of onMessage sees the failure.
        String pushType = message.getData().get("type");
        if (pushType == null) {
            throw new IllegalArgumentException("type couldn't be null".toString());
        }
        String data = message.getData().get("data");
        if (data == null) {
            throw new IllegalArgumentException("data couldn't be null".toString());
        }
        BlockchainLogger logger = BlockchainLogger.INSTANCE;
        BlockchainLogger.debug$default(logger, "PushChannelListener", "", "onMessageReceived: " + pushType, null, 8, null);
        if (Intrinsics.areEqual(pushType, PushChannelSender.PushMessageType.DELEGATE_TRANSACTION.name()) || Intrinsics.areEqual(pushType, PushChannelSender.PushMessageType.DELEGATE_TRANSACTION_RESPONSE.name())) {
            if (logger.isLoggable()) {
                BlockchainLogger.verbose$default(logger, "PushChannelListener", "", "[" + pushType + "] data: " + data, null, 8, null);
            }
            // Listeners are called in the order they were added, on the thread that called
            // onMessage; an exception from one listener stops the rest from being called.
            for (PushPayloadListener listener : listeners) {
                listener.onPushPayload(pushType, data);
            }
            return;
        }
        // Any other type is logged as a warning and then dropped, without reaching the listeners.
        BlockchainLogger.warn$default(logger, "PushChannelListener", "", "Not BlockchainPushPayload. [" + pushType + ']', null, 8, null);
    }

    public final void register() {
        this.pushChannel.addListener(this);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
