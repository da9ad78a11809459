/*
 * Warns the local user when a push reports that a sender's SIM status changed, because pending
 * invitations from that sender or connections with them may now fail. The payload is deserialized
 * and its recipient hash is checked against the local subscriptions. It is then handled inside one
 * database transaction. Pending invitations whose hash matches the sender trigger an
 * invitation-failure notification. Active channels that list the sender as a member trigger a
 * connection-failure notification with a disconnect action. Both notifications use the connections
 * notification id and are tagged with the sender's hash.
 */
package app.share

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.di.Logger
import app.di.NotificationChannelManager
import com.samsung.android.privacy.NotificationBroadcastReceiver
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.ChangedSimStatus
import com.samsung.android.privacy.data.Channel
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.Invitation
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.data.NotifyData
import com.samsung.android.privacy.data.NotifyGroupData
import com.samsung.android.privacy.data.SubscriptionDao
import com.samsung.android.privacy.data.ChannelStatusKt
import com.samsung.android.privacy.data.InvitationStatusKt
import com.samsung.android.privateshare.R

class ChangedSimStatusPushHandler(
    private val context: Context,
    private val subscriptionDao: SubscriptionDao,
    private val appDatabase: AppDatabase,
    private val invitationDao: InvitationDao,
    private val memberDao: MemberDao,
    private val channelDao: ChannelDao,
    private val contactsGetter: ContactsGetter,
    private val notificationManager: NotificationChannelManager,
    private val deepLinkBuilder: DeepLinkBuilder
) : ThrowingConsumer {
    /**
     * Entry point for a raw push payload. A payload whose recipient hash has no local subscription
     * throws before any database work, and exceptions from deserialization or validation propagate
     * to the caller.
     */
    override fun accept(data: String) {
        // The raw payload includes hashed phone numbers, so it is logged only when Logger reports
        // debug mode.
        if (Logger.isDebug()) {
            Logger.verbose(TAG, "onReceive, $data")
        }
        val changedSimStatus = ChangedSimStatus.deserialize(data)
        validateRecipient(changedSimStatus.toHashedPhoneNumber)
        // Running the handling in one transaction keeps the invitation, member and channel reads
        // consistent with each other while the notifications are built.
        appDatabase.runInTransaction {
            handleChangedSim(changedSimStatus)
        }
    }

    /**
     * The two checks are independent, so a sender with both a pending invitation and an active
     * channel produces two notify calls.
     */
    private fun handleChangedSim(changedSimStatus: ChangedSimStatus) {
        if (getPendingInvitations(changedSimStatus.fromHashedPhoneNumber).isNotEmpty()) {
            notifyInvitationFailure(changedSimStatus)
        }
        // Only the ids are kept, because the disconnect broadcast needs nothing else from the
        // channels.
        val connectedChannelIds = getConnectedChannels(changedSimStatus.fromHashedPhoneNumber).map { it.id }
        if (connectedChannelIds.isNotEmpty()) {
            notifyConnectionFailure(changedSimStatus, connectedChannelIds)
        }
    }

    private fun notifyInvitationFailure(changedSimStatus: ChangedSimStatus) {
        // The sender's name comes from getSenderDisplayName, and tapping the notification opens
        // the home-and-history deep link for the local recipient's hash.
        notificationManager.notify(
            NotifyData(
                id = NotificationChannelManager.NotificationChannelType.CONNECTIONS.notificationId,
                tag = changedSimStatus.fromHashedPhoneNumber,
                channel = NotificationChannelManager.NotificationChannelType.CONNECTIONS,
                title = context.getString(R.string.notification_error_fail_connect_title),
                content = String.format(context.getString(R.string.notification_invitation_fail_desc), getSenderDisplayName(changedSimStatus)),
                pendingIntent = createDisconnectIntent(changedSimStatus.toHashedPhoneNumber),
            ),
            NotifyGroupData()
        )
    }

    /**
     * Builds a notification with a Disconnect action. Its broadcast carries every active channel
     * id for the sender, plus the same notification id and tag that the notification is posted
     * with.
     */
    private fun notifyConnectionFailure(changedSimStatus: ChangedSimStatus, connectedChannelIds: List<String>) {
        val senderDisplayName = getSenderDisplayName(changedSimStatus)
        val actionLabel = context.getString(R.string.button_disconnect)
        val intent = Intent(context, NotificationBroadcastReceiver::class.java).apply {
            action = "com.samsung.android.privacy.ACTION_DISCONNECT"
            putExtra("extra_channel_id", connectedChannelIds.toTypedArray())
            putExtra(
                "EXTRA_NOTIFICATION_ID",
                NotificationChannelManager.NotificationChannelType.CONNECTIONS.notificationId
            )
            putExtra("EXTRA_NOTIFICATION_TAG", changedSimStatus.fromHashedPhoneNumber)
        }
        // The request code is derived from the sender so each sender gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT then only refreshes that sender's extras, because extras do not take
        // part in matching. FLAG_IMMUTABLE stops the extras from being altered by others.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            changedSimStatus.fromHashedPhoneNumber.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // A single action is attached, and it has no icon.
        val notificationActions = arrayListOf(
            NotificationCompat.Action(
                null,
                actionLabel,
                pendingIntent
            )
        )
        // The same sender name fills both format arguments of the description.
        notificationManager.notify(
            NotifyData(
                id = NotificationChannelManager.NotificationChannelType.CONNECTIONS.notificationId,
                tag = changedSimStatus.fromHashedPhoneNumber,
                channel = NotificationChannelManager.NotificationChannelType.CONNECTIONS,
                title = context.getString(R.string.notification_error_fail_connect_title),
                content = String.format(context.getString(R.string.notification_send_fail_desc), senderDisplayName, senderDisplayName),
                pendingIntent = createDisconnectIntent(changedSimStatus.toHashedPhoneNumber),
                actions = notificationActions
            ),
            NotifyGroupData()
        )
    }

    /**
     * Resolves each membership row for the sender to its channel, then drops memberships whose
     * channel lookup returns null and channels whose status counts as inactive. For example,
     * memberships in channels A, B and C, where B is missing and C is inactive, give [A].
     */
    private fun getConnectedChannels(fromHashedPhoneNumber: String): List<Channel> {
        return memberDao
            .getByHashedPhoneNumber(fromHashedPhoneNumber)
            .map { member -> channelDao.get(member.channelId) }
            .filterNotNull()
            .filterNot { channel -> ChannelStatusKt.isInActive(channel.status) }
    }

    /**
     * Keeps only the invitations for this hash whose status isPending reports as pending. An empty
     * result skips the invitation notification.
     */
    private fun getPendingInvitations(fromHashedPhoneNumber: String): List<Invitation> {
        return invitationDao
            .getByHashedPhoneNumber(fromHashedPhoneNumber)
            .filter { InvitationStatusKt.isPending(it.status) }
    }

    /**
     * Wraps the home-and-history deep link for the given hash into the PendingIntent used as the
     * notification's tap target. The builder's remaining arguments are null and false.
     */
    private fun createDisconnectIntent(ownerHashedNumber: String): PendingIntent {
        return DeepLinkPendingIntentsKt.homeAndHistoryPendingIntent(
            deepLinkBuilder.buildHomeAndHistoryDeepLink(ownerHashedNumber, null, false),
            ownerHashedNumber,
        )
    }

    /**
     * Starts from the last phone number digits carried in the payload. Each recipient returned by
     * the contacts lookup overwrites the name, so the last match wins, and with no match the
     * digits are shown.
     */
    private fun getSenderDisplayName(changedSimStatus: ChangedSimStatus): String? {
        var displayName = changedSimStatus.fromLastPhoneNumberDigits
        for (recipient in contactsGetter.findRecipients(listOf(changedSimStatus.fromHashedPhoneNumber))) {
            displayName = recipient.displayName
        }
        return displayName
    }

    /**
     * Throws IllegalStateException when no local subscription matches the recipient hash, so a
     * payload addressed to another number is rejected before any transaction or notification.
     */
    private fun validateRecipient(myHashedPhoneNumber: String) {
        subscriptionDao.getByHashedPhoneNumber(myHashedPhoneNumber)
            ?: throw IllegalStateException("The toHashedPhoneNumber must be the same as the HashedPhoneNumber.")
    }

    companion object {
        private const val TAG = "ChangedSimStatusPushHandler"
    }
}
