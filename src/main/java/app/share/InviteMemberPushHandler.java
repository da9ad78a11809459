/*
 * Turns an invitation push payload into a stored Invitation and a notification. accept
 * deserializes the payload and validates it against the local subscription. It then resolves the
 * inviter's display name and thumbnail from contacts and takes the invitee's phone number from the
 * subscription that matches toHashedPhoneNumber. Insertion runs inside a database transaction. An
 * invitation already stored under the same id, hashed phone number and owner number is left alone
 * and raises no notification, while a new one is inserted and then announced. The notification
 * carries deny and accept broadcast actions and a deep link keyed by the inviter's hashed number.
 */
package app.share;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.di.Logger;
import app.di.NotificationChannelManager;

import com.samsung.android.privacy.NotificationBroadcastReceiver;
import com.samsung.android.privacy.data.AppDatabase;
import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.InvitationDao;
import com.samsung.android.privacy.data.InvitationStatus;
import com.samsung.android.privacy.data.InviteMember;
import com.samsung.android.privacy.data.NotifyData;
import com.samsung.android.privacy.data.NotifyGroupData;
import com.samsung.android.privacy.data.Recipient;
import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privacy.data.SubscriptionDao;
import com.samsung.android.privateshare.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class InviteMemberPushHandler implements ThrowingConsumer {

    private static final String TAG = "InviteMemberPushHandler";

    public final Context context;

    public final SubscriptionDao subscriptionDao;

    public final InvitationDao invitationDao;

    public final ContactsGetter contactsGetter;

    public final NotificationChannelManager notificationManager;

    public final DeepLinkBuilder deepLinkBuilder;

    public final AppDatabase appDatabase;

    public InviteMemberPushHandler(Context context,
                                   SubscriptionDao subscriptionDao,
                                   InvitationDao invitationDao,
                                   ContactsGetter contactsGetter,
                                   final NotificationChannelManager notificationManager,
                                   final DeepLinkBuilder deepLinkBuilder,
                                   final AppDatabase appDatabase) {
        this.context = Objects.requireNonNull(context);
        this.subscriptionDao = Objects.requireNonNull(subscriptionDao);
        this.invitationDao = Objects.requireNonNull(invitationDao);
        this.contactsGetter = Objects.requireNonNull(contactsGetter);
        this.notificationManager = Objects.requireNonNull(notificationManager);
        this.deepLinkBuilder = Objects.requireNonNull(deepLinkBuilder);
        this.appDatabase = Objects.requireNonNull(appDatabase);
    }

    public static final class InviteCompanion {

    }

    public static final InviteCompanion Companion = new InviteCompanion();

    @Override
    public void accept(final String payload) {
        Objects.requireNonNull(payload);
        if (Logger.INSTANCE.isDebug()) {
            Logger.verbose(Logger.INSTANCE, TAG, "onReceive, " + payload, null, 4, null);
        }
        // Failures while deserializing or validating are not caught here, so they reach the caller
        // of accept before anything is stored.
        final InviteMember inviteMember = InviteMember.Companion.deserialize(payload);
        validateMember(inviteMember);

        // the last matching contact supplies the display name and thumbnail
        String contactName = inviteMember.getName();
        Uri contactThumbnailUri = null;
        // The lookup uses the inviter's hashed number. With no match, the name from the payload is
        // kept and the thumbnail stays null.
        final Collection<Recipient> recipientList = contactsGetter.findRecipients(Collections.singletonList(inviteMember.getHashedPhoneNumber()));
        for (Recipient recipient: recipientList) {
            contactName = recipient.getDisplayName();
            contactThumbnailUri = recipient.getThumbnailUri();
        }

        final String id = inviteMember.getInvitationId();
        // The invitee's phone number comes from the local subscription, not from the payload.
        // Without that subscription the push is rejected before any database write.
        final Subscription subscription = subscriptionDao.getByHashedPhoneNumber(inviteMember.getToHashedPhoneNumber());
        final String phoneNumber = subscription != null ? subscription.getPhoneNumber() : null;
        if (phoneNumber == null) {
            throw new IllegalArgumentException("phoneNumber is null");
        }
        final String ownerNumber = inviteMember.getHashedPhoneNumber();
        final long timestamp = inviteMember.getRequestTime();
        final String masterPublicKey = inviteMember.getMasterPublicKey();
        final String publicKeySignature = inviteMember.getPublicKeySignature();
        final String toHashedPhoneNumber = inviteMember.getToHashedPhoneNumber();
        final Invitation invitation = new Invitation(id, contactName, phoneNumber, ownerNumber,
                timestamp, masterPublicKey, publicKeySignature, null, null,
                contactThumbnailUri, InvitationStatus.NONE, null, null, null, toHashedPhoneNumber);

        // The notification is posted from inside this transaction, right after the insert and
        // before the transaction ends.
        appDatabase.runInTransaction(new Runnable() {
            @Override
            public final void run() {
                InviteMemberPushHandler.this.insertInvitation(invitation);
            }
        });

    }

    /**
     * Only payloads with a version above 1 are checked; version 1 and below pass without any
     * lookup. For newer payloads, a missing or unavailable subscription for toHashedPhoneNumber
     * throws IllegalStateException.
     */
    public final void validateMember(final InviteMember inviteMember) {
        Objects.requireNonNull(inviteMember);
        if (inviteMember.getVersion() > 1) {
            final boolean subscriptionAvailable = isSubscriptionAvailable(inviteMember.getToHashedPhoneNumber());
            boolean sameNumber = true;
            if (!subscriptionAvailable) {
                sameNumber = false;
            }
            if (!sameNumber) {
                throw new IllegalStateException("The toHashedPhoneNumber must be the same as the HashedPhoneNumber.");
            }
        }
    }

    /**
     * A missing subscription counts as unavailable.
     */
    public final boolean isSubscriptionAvailable(final String hashedPhoneNumber) {
        Objects.requireNonNull(hashedPhoneNumber);
        final Subscription subscription = subscriptionDao.getByHashedPhoneNumber(hashedPhoneNumber);
        return (subscription != null) ? subscription.isAvailable() : false;
    }

    /**
     * The notification is shown only on the first insert, so a repeated push for the same
     * invitation does not notify again.
     */
    private void insertInvitation(final Invitation newInvitation) {
        final Invitation invitation = invitationDao.get(newInvitation.getId(), newInvitation.getHashedPhoneNumber(), newInvitation.getOwnerNumber());
        if (invitation == null) {
            Logger.info(Logger.INSTANCE, TAG, "Add an invitation", null, 4, null);
            invitationDao.insert(newInvitation);
            showInvitationNotification(newInvitation);
        } else {
            Logger.info(Logger.INSTANCE, TAG, "Invitation already exist", null, 4, null);
        }
    }

    /**
     * The notification tag is the invitation id followed by the owner number. That matches the tag
     * placed in each action's intent extras, and both use the CONNECTIONS channel's notification
     * id.
     */
    public final void showInvitationNotification(final Invitation invitation) {
        Objects.requireNonNull(invitation);
        final String title = context.getString(R.string.notification_invitation_title);
        final String format = context.getString(R.string.notification_invitation_desc);
        // Arrays.copyOf yields a one-element array holding the host name, which is supplied as the
        // format string's argument.
        final String description = String.format(format, Arrays.copyOf(new Object[]{invitation.getHostName()}, 1));
        // Actions are added deny first, then allow, and each one carries its own broadcast action
        // string.
        final List<androidx.core.app.NotificationCompat.Action> actions = new ArrayList<>(Arrays.asList(
                buildNotificationAction(invitation, context.getString(R.string.invitation_deny), "com.samsung.android.privacy.ACTION_INVITE_MEMBER_DENY"),
                buildNotificationAction(invitation, context.getString(R.string.invitation_allow), "com.samsung.android.privacy.ACTION_INVITE_MEMBER_ACCEPT")
        ));
        final NotifyData notificationData = new NotifyData(
                NotificationChannelManager.NotificationChannelType.CONNECTIONS.getNotificationId(),
                String.valueOf(invitation.getId()) + invitation.getOwnerNumber(),
                NotificationChannelManager.NotificationChannelType.CONNECTIONS,
                title,
                description,
                buildOwnerPendingIntent(invitation.getOwnerNumber()),
                actions);
        notificationManager.notify(notificationData, new NotifyGroupData());
    }

    /**
     * A random request code, from a generator seeded with the current nanosecond time, keeps
     * PendingIntents built for different invitations from matching one another. Without it,
     * FLAG_UPDATE_CURRENT would replace the extras of an existing match, because extras play no
     * part in PendingIntent matching.
     */
    public final androidx.core.app.NotificationCompat.Action buildNotificationAction(final Invitation invitation, final String title, final String action) {
        if (Logger.INSTANCE.isDebug()) {
            Logger.verbose(Logger.INSTANCE, TAG, "buildNotificationAction, [" + action + "], " + invitation, null, 4, null);
        }
        final Context context = this.context;
        final int requestCode = kotlin.random.RandomKt.Random(System.nanoTime()).nextInt();
        final Intent setAction = new Intent(this.context, NotificationBroadcastReceiver.class).setAction(action);
        // The receiver gets the invitation in serialized form, along with the notification id and
        // tag it needs to refer to this notification.
        setAction.putExtra("extra_invitation", invitation.serialize());
        setAction.putExtra("EXTRA_NOTIFICATION_ID", NotificationChannelManager.NotificationChannelType.CONNECTIONS.getNotificationId());
        setAction.putExtra("EXTRA_NOTIFICATION_TAG", String.valueOf(invitation.getId()) + invitation.getOwnerNumber());
        final PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, setAction, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        return new androidx.core.app.NotificationCompat.Action(null, title, broadcast);
    }

    /**
     * The deep link and the resulting pending intent are both built from the owner's hashed
     * number.
     */
    public final PendingIntent buildOwnerPendingIntent(final String ownerHashedNumber) {
        Objects.requireNonNull(ownerHashedNumber);
        return DeepLinkPendingIntentsKt.homeAndHistoryPendingIntent(DeepLinkBuilder.buildHomeAndHistoryDeepLink$default(deepLinkBuilder, ownerHashedNumber, null, false, 6, null), ownerHashedNumber);
    }
}
