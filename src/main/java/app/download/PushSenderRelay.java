/*
 * Forwards outgoing pushes unchanged to a ServerAddressPushChannelSender. It also fans incoming
 * push messages out to every registered listener. The listener list is a plain ArrayList read by
 * onMessage and written by addListener, with no locking of its own.
 */
package app.download;

import com.samsung.android.privacy.transport.GlobalFirebaseMessagingService;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.messaging.RemoteMessage;

public final class PushSenderRelay implements PushSender, GlobalFirebaseMessagingService.MessageListener {
    /**
     * Kept in registration order, and onMessage calls the listeners in that order.
     */
    public final ArrayList<PushSender.MessageListener> listeners;
    public final ServerAddressPushChannelSender serverAddressPushChannelSender;

    public PushSenderRelay(ServerAddressPushChannelSender serverAddressPushChannelSender) {
        Intrinsics.checkNotNullParameter(serverAddressPushChannelSender, "serverAddressPushChannelSender");
        this.serverAddressPushChannelSender = serverAddressPushChannelSender;
        this.listeners = new ArrayList<>();
    }

    @Override
    public void send(String type, String to, String data, String priority, long retentionSeconds, String collapseKey) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(priority, "priority");
        // Only the four string arguments are null-checked. collapseKey may be null and is passed
        // through as is.
        this.serverAddressPushChannelSender.send(type, to, data, priority, retentionSeconds, collapseKey);
    }

    @Override
    public void onMessage(RemoteMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Iterates the live list, so a listener that calls addListener from inside onMessage makes
        // the ArrayList iterator throw ConcurrentModificationException.
        for (PushSender.MessageListener l : this.listeners) {
            l.onMessage(message);
        }
    }

    @Override
    public void addListener(PushSender.MessageListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Duplicates are detected by equals. A second add throws IllegalArgumentException instead
        // of being ignored, which keeps each listener to one call per message.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
            return;
        }
        throw new IllegalArgumentException("listener is already added");
    }
}
