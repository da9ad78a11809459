/*
 * Posts an error notification after a connection for an invitation fails, carrying a retry action
 * that replays the user's accept or deny answer. The notification text and title come from string
 * resources, with the attender's name filled into the description. Tapping the notification opens
 * a deep link to the home and history screen for the invitation owner. The retry action is a
 * broadcast to NotificationBroadcastReceiver that carries the serialized invitation. The actual
 * posting is left to the NotificationChannelManager.
 */
package com.samsung.android.privacy.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import app.di.NotificationChannelManager;
import app.share.DeepLinkBuilder;
import app.share.DeepLinkPendingIntentsKt;

import com.samsung.android.privacy.NotificationBroadcastReceiver;
import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.NotifyData;
import com.samsung.android.privacy.data.NotifyGroupData;
import com.samsung.android.privateshare.R;

import java.util.Arrays;
import java.util.List;

import kotlin.random.RandomKt;

import kotlin.collections.CollectionsKt;

public final class InvitationErrorNotificationSender {
    private final DeepLinkBuilder deepLinkBuilder;
    private final NotificationChannelManager notificationManager;

    public InvitationErrorNotificationSender(NotificationChannelManager notificationChannelManager, DeepLinkBuilder deepLinkBuilder) {
        this.notificationManager = notificationChannelManager;
        this.deepLinkBuilder = deepLinkBuilder;
    }

    public final DeepLinkBuilder getDeepLinkBuilder() {
        return this.deepLinkBuilder;
    }

    public final NotificationChannelManager getNotificationManager() {
        return this.notificationManager;
    }

    public final void send(Context context, Invitation invitation, boolean accept) {
        String retryText = context.getResources().getString(R.string.setting_about_retry);
        int notificationId = NotificationChannelManager.NotificationChannelType.ERRORS.getNotificationId();
        String id = invitation.getId();
        String ownerNumber = invitation.getOwnerNumber();
        StringBuilder sb = new StringBuilder();
        sb.append(id);
        sb.append(ownerNumber);
        // The tag is the invitation id followed by the owner number, so id "a1" and owner "+100"
        // give "a1+100". Paired with the fixed ERRORS notification id, this tag identifies the
        // notification for this one invitation.
        String tag = sb.toString();
        Resources resources = context.getResources();
        String title = resources.getString(R.string.notification_error_fail_connect_title);
        String descriptionFormat = context.getResources().getString(R.string.channel_list_invitation_fail_description);
        // The description format has a single placeholder, which the attender name fills.
        // Arrays.copyOf only builds the one-element varargs array.
        String format = String.format(descriptionFormat, Arrays.copyOf(new Object[]{invitation.getAttenderName()}, 1));
        // The link is built from the owner number alone, with the builder's other link options
        // left at their defaults. The owner number is also passed to the pending-intent helper.
        PendingIntent deepLinkIntent = DeepLinkPendingIntentsKt.homeAndHistoryPendingIntent(DeepLinkBuilder.buildHomeAndHistoryDeepLink$default(this.deepLinkBuilder, invitation.getOwnerNumber(), null, false, 6, null), invitation.getOwnerNumber());
        // A random request code, seeded from nanoTime, very likely gives each send its own
        // PendingIntent. Otherwise, with FLAG_UPDATE_CURRENT, a later send for another invitation
        // would overwrite the extras of an earlier retry action.
        int requestCode = RandomKt.Random(System.nanoTime()).nextInt();
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        // The `accept` flag picks the broadcast action, so a retry repeats the same answer the
        // user gave.
        intent.setAction(accept ? "com.samsung.android.privacy.ACTION_INVITE_MEMBER_ACCEPT" : "com.samsung.android.privacy.ACTION_INVITE_MEMBER_DENY");
        intent.putExtra("extra_invitation", invitation.serialize());
        // These extras point the receiver at the CONNECTIONS-channel notification with the same
        // id-plus-owner tag, not at this ERRORS notification.
        intent.putExtra("EXTRA_NOTIFICATION_ID", NotificationChannelManager.NotificationChannelType.CONNECTIONS.getNotificationId());
        intent.putExtra("EXTRA_NOTIFICATION_TAG", invitation.getId() + invitation.getOwnerNumber());
        // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        List actions = CollectionsKt.listOf(new androidx.core.app.NotificationCompat.Action(null, retryText, broadcast));
        NotificationChannelManager notificationChannelManager = this.notificationManager;
        notificationChannelManager.notify(new NotifyData(notificationId, tag, NotificationChannelManager.NotificationChannelType.ERRORS, title, format, deepLinkIntent, actions), new NotifyGroupData());
    }
}
