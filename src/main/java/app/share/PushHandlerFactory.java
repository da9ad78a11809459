/*
 * Maps a push message type string to one of six handlers injected at construction. create returns
 * the stored handler instance rather than building a new one, so every message of a type reaches
 * the same object. A type is matched by exact, case-sensitive equality with the name of a
 * PushChannelSender.MessageType constant, and any other string raises IllegalArgumentException.
 */
package app.share;

import androidx.annotation.NonNull;

import app.di.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/*
A factory that creates a push handler to handle push messages as per their type
 */
public final class PushHandlerFactory {

    public static final Companion Companion = new Companion(null);
    /**
     * Each handler field receives every message of its type through repeated accept calls on this
     * one instance.
     */
    public final InviteMemberPushHandler inviteMemberPushHandler;
    public final InviteMemberResponsePushHandler inviteMemberResponsePushHandler;
    public final ImportGenesisBlockHandler importGenesisBlockPushHandler;
    public final LeaveChannelPushHandler leaveChannelPushHandler;
    public final DeleteInvitationPushHandler deleteInvitationPushHandler;
    public final ChangedSimStatusPushHandler changedSimStatusPushHandler;

    /**
     * All six handlers are null-checked up front, so create never returns null.
     */
    public PushHandlerFactory(InviteMemberPushHandler inviteMemberPushHandler, InviteMemberResponsePushHandler inviteMemberResponsePushHandler, ImportGenesisBlockHandler importGenesisBlockPushHandler, LeaveChannelPushHandler leaveChannelPushHandler, DeleteInvitationPushHandler deleteInvitationPushHandler, ChangedSimStatusPushHandler changedSimStatusPushHandler) {
        Intrinsics.checkNotNullParameter(inviteMemberPushHandler, "inviteMemberPushHandler");
        Intrinsics.checkNotNullParameter(inviteMemberResponsePushHandler, "inviteMemberResponsePushHandler");
        Intrinsics.checkNotNullParameter(importGenesisBlockPushHandler, "importGenesisBlockPushHandler");
        Intrinsics.checkNotNullParameter(leaveChannelPushHandler, "leaveChannelPushHandler");
        Intrinsics.checkNotNullParameter(deleteInvitationPushHandler, "deleteInvitationPushHandler");
        Intrinsics.checkNotNullParameter(changedSimStatusPushHandler, "changedSimStatusPushHandler");
        this.inviteMemberPushHandler = inviteMemberPushHandler;
        this.inviteMemberResponsePushHandler = inviteMemberResponsePushHandler;
        this.importGenesisBlockPushHandler = importGenesisBlockPushHandler;
        this.leaveChannelPushHandler = leaveChannelPushHandler;
        this.deleteInvitationPushHandler = deleteInvitationPushHandler;
        this.changedSimStatusPushHandler = changedSimStatusPushHandler;
    }

    /**
     * creates a push handler to handle push messages as per their type
     * @param type type of push message
     * @return push handler according to type
     */
    @NonNull
    public final ThrowingConsumer create(@NonNull String type) {
        // Example: DELETE_INVITATION returns deleteInvitationPushHandler, while delete_invitation
        // or a value with a trailing space fails to match and throws.
        Intrinsics.checkNotNullParameter(type, "type");
        // The type is logged at debug level before matching, so unsupported types are logged too.
        Logger.debug$default(Logger.INSTANCE, "PushHandlerFactory", "create " + type, null, 4, null);
        ThrowingConsumer pushHandler;
        // Matching uses the enum constant's name(), so renaming a constant changes which incoming
        // string is accepted; constant names are unique, so at most one branch matches.
        if (Intrinsics.areEqual(type, PushChannelSender.MessageType.INVITE_MEMBER.name())) {
            pushHandler = inviteMemberPushHandler;
        } else if (Intrinsics.areEqual(type, PushChannelSender.MessageType.INVITE_MEMBER_RESPONSE.name())) {
            pushHandler = inviteMemberResponsePushHandler;
        } else if (Intrinsics.areEqual(type, PushChannelSender.MessageType.IMPORT_GENESIS_BLOCK.name())) {
            pushHandler = importGenesisBlockPushHandler;
        } else if (Intrinsics.areEqual(type, PushChannelSender.MessageType.LEAVE_CHANNEL.name())) {
            pushHandler = leaveChannelPushHandler;
        } else if (Intrinsics.areEqual(type, PushChannelSender.MessageType.DELETE_INVITATION.name())) {
            pushHandler = deleteInvitationPushHandler;
        } else if (Intrinsics.areEqual(type, PushChannelSender.MessageType.CHANGED_SIM_STATUS.name())) {
            pushHandler = changedSimStatusPushHandler;
        } else {
            // Unknown types, including an empty string, throw with a message such as FOO is not
            // supported instead of returning a handler.
            throw new IllegalArgumentException(type + " is not supported");
        }
        return pushHandler;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
