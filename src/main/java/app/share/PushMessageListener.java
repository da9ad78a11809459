/*
 * Receives push messages once register() adds it to the PushSender. It forwards six
 * channel-related message types to PushChannelService, started as a service with the raw type and
 * data strings. A message missing either key throws IllegalArgumentException. Any other type is
 * logged as a warning and dropped.
 */
package app.share;

import android.content.Context;

import androidx.annotation.NonNull;

import app.di.Logger;
import app.download.PushSender;
import com.google.firebase.messaging.RemoteMessage;

import com.samsung.android.privacy.worker.PushChannelService;

public final class PushMessageListener implements PushSender.MessageListener {

    public static final Companion Companion = new Companion();

    public final PushSender pushChannel;
    public final Context context;

    public PushMessageListener(@NonNull PushSender pushChannel,
            @NonNull Context context) {
        this.pushChannel = pushChannel;
        this.context = context;
    }

    /**
     * onMessage is called only after this listener has been added to the sender.
     */
    public void register() {
        pushChannel.addListener(this);
    }

    @Override
    public void onMessage(@NonNull RemoteMessage message) {
        Logger logger = Logger.INSTANCE;
        Logger.debug(logger, "PushChannelListener", "onMessageReceived", null, 4, null);

        // Both keys must be present; the check on type comes first, so a message missing both
        // reports type.
        String type = message.getData().get("type");
        if (type == null) {
            throw new IllegalArgumentException("type couldn't be null");
        }

        String data = message.getData().get("data");
        if (data == null) {
            throw new IllegalArgumentException("data couldn't be null");
        }

        Logger.debug(logger, "PushChannelListener", "type: " + type, null, 4, null);

        // The chained ternaries amount to an OR over six MessageType names. Matching is exact and
        // case-sensitive, so "LEAVE_CHANNEL" is forwarded while "leave_channel" goes to the
        // warning branch.
        if (type.equals(PushChannelSender.MessageType.INVITE_MEMBER.name()) ? true : type.equals(
                PushChannelSender.MessageType.INVITE_MEMBER_RESPONSE.name()) ? true : type.equals(
                PushChannelSender.MessageType.IMPORT_GENESIS_BLOCK.name()) ? true : type.equals(
                PushChannelSender.MessageType.LEAVE_CHANNEL.name()) ? true : type.equals(
                PushChannelSender.MessageType.DELETE_INVITATION.name()) ? true
                : type.equals(PushChannelSender.MessageType.CHANGED_SIM_STATUS.name())) {
            // The payload is logged only when debug logging is on.
            if (logger.isDebug()) {
                Logger.verbose(logger, "PushChannelListener",
                        "[" + type + "] data: " + data, null, 4, null);
            }
            // The application context is used to start the service, so the start does not depend
            // on the lifetime of the context passed in.
            context.getApplicationContext().startService(
                    PushChannelService.Companion.createIntent(
                            context.getApplicationContext(), type, data));
        } else {
            Logger.warn(logger, "PushChannelListener",
                    "[App] Not PushChannelPayload - " + type, null, 4, null);
        }
    }

    public static final class Companion {
        public Companion() {}
    }
}
