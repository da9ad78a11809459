/*
 * Sends channel-related messages to one recipient through a PushSender. Each public method checks
 * its arguments and logs the message kind at info level. It logs the full recipient and payload
 * only when debug logging is on, then serializes the payload and hands it to send with its
 * MessageType. Every message goes out with HIGH priority, and the type name is used both as the
 * message type and as the final string argument.
 */
package app.share;

import app.di.Logger;
import app.download.PushSender;
import com.samsung.android.privacy.data.ChangedSimStatus;
import com.samsung.android.privacy.data.ImportGenesisBlock;
import com.samsung.android.privacy.data.InviteMember;
import com.samsung.android.privacy.data.InviteMemberResponse;
import com.samsung.android.privacy.data.LeaveChannel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PushChannelSender {

    public static final Companion Companion = new Companion(null);
    public final PushSender pushChannel;

    public PushChannelSender(PushSender pushChannel) {
        Intrinsics.checkNotNullParameter(pushChannel, "pushChannel");
        this.pushChannel = pushChannel;
    }

    /**
     * The enum constant's name is the string handed to PushSender, so renaming a MessageType
     * constant changes what is sent. A null type fails with a NullPointerException at name().
     */
    public final void send(MessageType type, String to, String data) {
        // Kotlin default-argument call: the numeric argument keeps the interface's default (mask 16)
        PushSender.PushSenderDefaultImpls.send(pushChannel, type.name(), to, data, PushSender.Priority.HIGH.name(), 0L, type.name(), 16, null);
    }

    public final void sendInviteMember(String to, InviteMember inviteMember) {
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(inviteMember, "inviteMember");

        Logger.INSTANCE.info(PushChannelSender.class.getSimpleName(), "sendInviteMember", null);
        // Recipient and payload appear only at debug level; the info line above names just the
        // method.
        if (Logger.INSTANCE.isDebug()) {
            Logger.INSTANCE.debug(PushChannelSender.class.getSimpleName(), "to " + to + ", data " + inviteMember + " ", null);
        }

        // The recipient gets the serialized form, while the debug log above shows the object's
        // toString.
        send(MessageType.INVITE_MEMBER, to, inviteMember.serialize());
    }

    public final void sendInviteMemberResponse(String to, InviteMemberResponse inviteMemberResponse) {
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(inviteMemberResponse, "inviteMemberResponse");

        Logger.INSTANCE.info(PushChannelSender.class.getSimpleName(), "sendInviteMemberResponse", null);
        if (Logger.INSTANCE.isDebug()) {
            Logger.INSTANCE.debug(PushChannelSender.class.getSimpleName(), "to: " + to + ", data: " + inviteMemberResponse, null);
        }

        send(MessageType.INVITE_MEMBER_RESPONSE, to, inviteMemberResponse.serialize());
    }

    public final void sendImportGenesisBlock(String to, ImportGenesisBlock importGenesisBlock) {
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(importGenesisBlock, "importGenesisBlock");

        Logger.INSTANCE.info(PushChannelSender.class.getSimpleName(), "sendImportGenesisBlock", null);
        if (Logger.INSTANCE.isDebug()) {
            Logger.INSTANCE.debug(PushChannelSender.class.getSimpleName(), "to: " + to + ", data: " + importGenesisBlock, null);
        }

        // As with the other senders, the body is the payload's serialize() output under its own
        // MessageType.
        send(MessageType.IMPORT_GENESIS_BLOCK, to, importGenesisBlock.serialize());
    }

    public final void sendLeaveChannel(String to, LeaveChannel leaveChannel) {
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(leaveChannel, "leaveChannel");

        Logger.INSTANCE.info(PushChannelSender.class.getSimpleName(), "sendLeaveChannel", null);
        if (Logger.INSTANCE.isDebug()) {
            Logger.INSTANCE.debug(PushChannelSender.class.getSimpleName(), "to: " + to + ", data: " + leaveChannel, null);
        }

        send(MessageType.LEAVE_CHANNEL, to, leaveChannel.serialize());
    }

    public final void sendDeleteInvitation(String to, String invitationId) {
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(invitationId, "invitationId");

        Logger.INSTANCE.info(PushChannelSender.class.getSimpleName(), "sendDeleteInvitation", null);
        if (Logger.INSTANCE.isDebug()) {
            Logger.INSTANCE.debug(PushChannelSender.class.getSimpleName(), "to: " + to + ", data: " + invitationId, null);
        }

        // Unlike the other senders, the invitation id is sent as it is, with no serialization.
        send(MessageType.DELETE_INVITATION, to, invitationId);
    }

    public final void sendChangedSimStatus(String to, ChangedSimStatus changedSimStatus) {
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(changedSimStatus, "changedSimStatus");

        Logger.INSTANCE.info(PushChannelSender.class.getSimpleName(), "sendChangedSimStatus", null);
        if (Logger.INSTANCE.isDebug()) {
            Logger.INSTANCE.debug(PushChannelSender.class.getSimpleName(), "to: " + to + ", data: " + changedSimStatus, null);
        }

        send(MessageType.CHANGED_SIM_STATUS, to, changedSimStatus.serialize());
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * The names of these constants are the message type strings that are sent; all() lists them in
     * declaration order.
     */
    public enum MessageType {
        INVITE_MEMBER,
        INVITE_MEMBER_RESPONSE,
        IMPORT_GENESIS_BLOCK,
        LEAVE_CHANNEL,
        DELETE_INVITATION,
        CHANGED_SIM_STATUS;

        public static final MessageType[] all() {
            return new MessageType[]{INVITE_MEMBER, INVITE_MEMBER_RESPONSE, IMPORT_GENESIS_BLOCK, LEAVE_CHANNEL, DELETE_INVITATION, CHANGED_SIM_STATUS};
        }
    }
}
