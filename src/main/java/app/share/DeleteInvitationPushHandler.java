/*
 * Handles one push payload by loading the invitations that match it, keeping only pending ones,
 * cancelling each one's notification and then deleting them in one batch; matching invitations
 * that are not pending stay stored.
 */
package app.share;

import androidx.annotation.NonNull;

import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.InvitationDao;
import com.samsung.android.privacy.data.InvitationStatusKt;

import java.util.ArrayList;

import app.di.Logger;
import app.di.NotificationChannelManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/* A handler to respond DELETE_INVITATION messages
which deletes the pending invitations found for the message data and cancels their notifications */

public final class DeleteInvitationPushHandler implements ThrowingConsumer {

    public static final Companion Companion = new Companion(null);
    public final InvitationDao invitationDao;
    public final NotificationChannelManager notificationManager;

    public DeleteInvitationPushHandler(InvitationDao invitationDao, NotificationChannelManager notificationManager) {
        Intrinsics.checkNotNullParameter(invitationDao, "invitationDao");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        this.invitationDao = invitationDao;
        this.notificationManager = notificationManager;
    }

    /**
     * Deletes the pending invitations found for the data and cancels their notifications
     * @param data payload of the push message
     */
    @Override
    public void accept(@NonNull String data) {
        // The whole payload string is the lookup key passed to invitationDao.get, and it is logged
        // at info level before the lookup.
        Intrinsics.checkNotNullParameter(data, "data");
        Logger.info$default(Logger.INSTANCE, "DeleteInvitationPushHandler", "onReceive, " + data, null, 4, null);
        Iterable allDeleteInvitations = (Iterable) invitationDao.get(data);
        ArrayList collection = new ArrayList();
        for (Object element : allDeleteInvitations) {
            Invitation invitation = (Invitation) element;
            // With no pending matches the collection stays empty: no notification is cancelled and
            // delete receives an empty list.
            if (InvitationStatusKt.isPending(invitation.getStatus())) {
                collection.add(element);
            }
        }
        for (Object element2 : collection) {
            Invitation invitation2 = (Invitation) element2;
            // The notification tag is formed with + from the invitation id and owner number.
            NotificationChannelManager.cancelByTag$default(notificationManager, invitation2.getId() + invitation2.getOwnerNumber(), 0, 2, null);
        }
        // Runs after all cancels, so if any cancel throws, none of the invitations are deleted.
        invitationDao.delete(collection);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
