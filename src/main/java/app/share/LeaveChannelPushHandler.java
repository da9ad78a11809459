/*
 * Handles a pushed notice that another member has left a channel. accept deserializes the
 * LeaveChannel payload and acts only for a channel known locally. It deletes the address derived
 * from the channel's index from the user management server, marks the channel EXITED_BY_OTHER and,
 * if the leaving member is stored, posts a notification naming them. The notification opens the
 * home and history screen for the hashed number of a remaining member, built through
 * createPendingIntent and the DeepLinkBuilder.
 */
package app.share;

import android.app.PendingIntent;
import android.content.Context;
import androidx.navigation.NavDeepLinkBuilder;

import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.ChannelStatus;
import com.samsung.android.privacy.data.LeaveChannel;
import com.samsung.android.privacy.data.Member;
import com.samsung.android.privacy.data.MemberDao;
import com.samsung.android.privacy.data.NotifyData;
import com.samsung.android.privacy.data.NotifyGroupData;
import com.samsung.android.privacy.data.PrivateShareServerException;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;
import com.samsung.android.privacy.data.UserManagementServer;
import com.samsung.android.privateshare.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.di.Logger;
import app.di.NotificationChannelManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class LeaveChannelPushHandler implements ThrowingConsumer {

    public static final Companion Companion = new Companion(null);
    public final Context context;
    public final PublicKeyGenerator publicKeyGenerator;
    public final PublicKeyShortener addressTransformer;
    public final UserManagementServer userManagementServer;
    public final ChannelDao channelDao;
    public final MemberDao memberDao;
    public final NotificationChannelManager notificationManager;
    public final ChannelStatusUpdater channelStatusUpdater;
    public final DeepLinkBuilder deepLinkBuilder;

    public LeaveChannelPushHandler(Context context, PublicKeyGenerator publicKeyGenerator, PublicKeyShortener addressTransformer, UserManagementServer userManagementServer, ChannelDao channelDao, MemberDao memberDao, NotificationChannelManager notificationManager, ChannelStatusUpdater channelStatusUpdater, DeepLinkBuilder deepLinkBuilder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(publicKeyGenerator, "publicKeyGenerator");
        Intrinsics.checkNotNullParameter(addressTransformer, "addressTransformer");
        Intrinsics.checkNotNullParameter(userManagementServer, "userManagementServer");
        Intrinsics.checkNotNullParameter(channelDao, "channelDao");
        Intrinsics.checkNotNullParameter(memberDao, "memberDao");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(channelStatusUpdater, "channelStatusUpdater");
        Intrinsics.checkNotNullParameter(deepLinkBuilder, "deepLinkBuilder");
        this.context = context;
        this.publicKeyGenerator = publicKeyGenerator;
        this.addressTransformer = addressTransformer;
        this.userManagementServer = userManagementServer;
        this.channelDao = channelDao;
        this.memberDao = memberDao;
        this.notificationManager = notificationManager;
        this.channelStatusUpdater = channelStatusUpdater;
        this.deepLinkBuilder = deepLinkBuilder;
    }

    @Override
    public void accept(String data) throws IOException {
        Intrinsics.checkNotNullParameter(data, "data");
        if (Logger.INSTANCE.isDebug()) {
            Logger.INSTANCE.debug(LeaveChannelPushHandler.class.getSimpleName(), "onReceive, " + data, null);
        }
        LeaveChannel leaveChannel = LeaveChannel.Companion.deserialize(data);
        Channel channel = this.channelDao.get(leaveChannel.getChannelId());
        if (channel != null) {
            try {
                // lets the server exception be caught
                if (false) {
                    throw (PrivateShareServerException) null;
                }
                // The address is the channel index turned into a public key, then shortened by
                // PublicKeyShortener to 20 characters of its hash.
                String address = this.addressTransformer.shortenPublicKey(this.publicKeyGenerator.generatePublicKey(channel.getIndex()));
                // execute() runs the request synchronously on the calling thread. An IOException
                // is not caught here and leaves accept through its throws clause, before any
                // status change.
                Response<Void> response = this.userManagementServer.deleteAddress(address).execute();
                Intrinsics.checkNotNullExpressionValue(response, "userManagementServer.del\u2026               .execute()");
                RetrofitFunctionsKt.checkIsSuccessful(response);
            } catch (PrivateShareServerException e) {
                // A server-side failure stops handling completely: the status update, member
                // lookup and notification are all skipped.
                Logger.INSTANCE.error(LeaveChannelPushHandler.class.getSimpleName(), "[deleteAddress] " + leaveChannel.getChannelId(), e);
                return;
            }
            // Reached only after the address deletion succeeded.
            this.channelStatusUpdater.updateStatus(leaveChannel.getChannelId(), ChannelStatus.EXITED_BY_OTHER);
            // Looks up the member who left by the public key in the payload. If no such member is
            // stored, the status has still changed, but no notification is shown.
            Member byPublicKey = this.memberDao.getByPublicKey(leaveChannel.getPublicKey());
            if (byPublicKey != null) {
                String channelId = leaveChannel.getChannelId();
                // first member of the channel other than the one who left
                Iterator<Member> iterator = this.memberDao.get(leaveChannel.getChannelId()).iterator();
                Member member;
                do {
                    if (!iterator.hasNext()) {
                        // Thrown when every stored member of the channel has the leaving public
                        // key or none is stored. By then the status change above has already been
                        // made.
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    member = iterator.next();
                } while (Intrinsics.areEqual(member.getPublicKey(), leaveChannel.getPublicKey()));
                // The leaving member supplies the name shown, and the remaining member's hashed
                // phone number becomes the owner for the deep link.
                showExitNotification(channelId, byPublicKey, member.getHashedPhoneNumber());
            }
        }
    }

    /**
     * Builds the pending intent that the exit notification opens, targeting the home and history
     * destination for the given owner hash.
     */
    public final PendingIntent createPendingIntent(String ownerHashedNumber) {
        Intrinsics.checkNotNullParameter(ownerHashedNumber, "ownerHashedNumber");

        // Kotlin default-argument call: the last two arguments keep their defaults (mask 6)
        NavDeepLinkBuilder uriBuildHomeAndHistoryDeepLink = DeepLinkBuilder.buildHomeAndHistoryDeepLink$default(this.deepLinkBuilder, ownerHashedNumber, null, false, 6, null);
        // The owner hash is passed again here, alongside the built deep link.
        PendingIntent pendingIntent = DeepLinkPendingIntentsKt.homeAndHistoryPendingIntent(uriBuildHomeAndHistoryDeepLink, ownerHashedNumber);
        return pendingIntent;
    }

    public final void showExitNotification(String channelId, Member member, String ownerHashedNumber) {
        // Uses the CONNECTIONS type's own notification id plus the channel id, a title from
        // resources and a description formatted with the leaving member's name, with an empty
        // action list.
        NotifyData notifyData = new NotifyData(NotificationChannelManager.NotificationChannelType.CONNECTIONS.getNotificationId(), channelId, NotificationChannelManager.NotificationChannelType.CONNECTIONS, context.getString(R.string.notification_exit_channel_title), String.format(context.getString(R.string.notification_exit_channel_desc), member.getName()), createPendingIntent(ownerHashedNumber), new ArrayList<>());
        // A default NotifyGroupData is passed, so no group settings are supplied.
        this.notificationManager.notify(notifyData, new NotifyGroupData());
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
