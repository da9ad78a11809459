/*
 * Reacts to a channel reporting an unsupported version. It posts an update notification to the
 * channel owner and records the installed build's version code under
 * KEY_NEED_TO_UPDATE_APP_VERSION_CODE. handleNotSupportedVersion resolves the channel, then the
 * member holding the channel's public key, then that member's hashed number. If either lookup
 * returns null, nothing happens. showUpdateNotification attaches an Update action that broadcasts
 * ACTION_UPDATE to NotificationBroadcastReceiver, plus a tap intent built by createPendingIntent
 * that opens the home-and-history deep link for the owner.
 */
package app.share;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.privacy.NotificationBroadcastReceiver;
import com.samsung.android.privacy.data.AppPreferenceStorage;
import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.Member;
import com.samsung.android.privacy.data.MemberDao;
import com.samsung.android.privacy.data.NotifyData;
import com.samsung.android.privacy.data.NotifyGroupData;
import com.samsung.android.privateshare.R;

import java.util.ArrayList;

import app.di.Logger;
import app.di.NotificationChannelManager;
import androidx.core.app.NotificationCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class UpdateNotifier {

    public final AppPreferenceStorage appPreferenceStorage;
    public final PackageVersionGetter buildAppVersionGetter;
    public final ChannelDao channelDao;
    public final Context context;
    public final DeepLinkBuilder deepLinkBuilder;
    public final MemberDao memberDao;
    public final NotificationChannelManager notificationManager;

    public static final Companion Companion = new Companion(null);

    public UpdateNotifier(Context context, ChannelDao channelDao, MemberDao memberDao, DeepLinkBuilder deepLinkBuilder, NotificationChannelManager notificationManager, AppPreferenceStorage appPreferenceStorage, PackageVersionGetter buildAppVersionGetter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(channelDao, "channelDao");
        Intrinsics.checkNotNullParameter(memberDao, "memberDao");
        Intrinsics.checkNotNullParameter(deepLinkBuilder, "deepLinkBuilder");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        Intrinsics.checkNotNullParameter(buildAppVersionGetter, "buildAppVersionGetter");
        this.context = context;
        this.channelDao = channelDao;
        this.memberDao = memberDao;
        this.deepLinkBuilder = deepLinkBuilder;
        this.notificationManager = notificationManager;
        this.appPreferenceStorage = appPreferenceStorage;
        this.buildAppVersionGetter = buildAppVersionGetter;
    }

    public final void handleNotSupportedVersion(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Logger.info$default(Logger.INSTANCE, "NotSupportedVersionHandleExceptionHandler", "handle, "+channelId, null, 4, null);
        Channel channel = this.channelDao.get(channelId);
        // A missing channel or member returns silently, with no notification and no preference
        // write.
        if (channel != null) {
            Member byPublicKey = this.memberDao.getByPublicKey(channel.getPublicKey());
            if (byPublicKey != null) {
                showUpdateNotification(byPublicKey.getHashedPhoneNumber());
                // This write runs only after the notification has been posted. The stored value is
                // the version code of the currently installed build, taken from
                // PackageVersionGetter.
                this.appPreferenceStorage.getSharedPreferences().edit().putLong("KEY_NEED_TO_UPDATE_APP_VERSION_CODE", this.buildAppVersionGetter.getAppVersion().getVersionCode()).apply();
            }
        }
    }

    public final void showUpdateNotification(String ownerHashedNumber) {
        Intrinsics.checkNotNullParameter(ownerHashedNumber, "ownerHashedNumber");
        // The broadcast uses request code 0 with FLAG_UPDATE_CURRENT, so repeated calls refer to
        // the same PendingIntent and update it. FLAG_IMMUTABLE prevents the receiver side from
        // altering the intent.
        ArrayList actions = CollectionsKt.arrayListOf(new NotificationCompat.Action[]{new NotificationCompat.Action(null, this.context.getResources().getString(R.string.button_update), PendingIntent.getBroadcast(this.context, 0, new Intent(this.context, NotificationBroadcastReceiver.class).setAction("com.samsung.android.privacy.ACTION_UPDATE"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))});
        NotificationChannelManager manager = this.notificationManager;
        String string = this.context.getResources().getString(R.string.notification_update_title);
        String string2 = this.context.getString(R.string.notification_update_description);
        PendingIntent createPendingIntent = createPendingIntent(ownerHashedNumber);
        // The notification is posted on the ERRORS channel type.
        NotificationChannelManager.NotificationChannelType notificationChannelType = NotificationChannelManager.NotificationChannelType.ERRORS;
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.notification_update_title)");
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.notif…ation_update_description)");
        // The id 9900 and tag "UPDATE_NOTIFICATION_TAG" are the same on every call, whichever
        // owner the notification is for.
        manager.notify(new NotifyData(9900, "UPDATE_NOTIFICATION_TAG", notificationChannelType, string, string2, createPendingIntent, actions), new NotifyGroupData());
    }

    public final PendingIntent createPendingIntent(String ownerHashedNumber) {
        Intrinsics.checkNotNullParameter(ownerHashedNumber, "ownerHashedNumber");
        // The tap intent opens a deep link built from the owner's hashed number, and that same
        // number is passed again when wrapping it in a PendingIntent.
        return DeepLinkPendingIntentsKt.homeAndHistoryPendingIntent(DeepLinkBuilder.buildHomeAndHistoryDeepLink$default(this.deepLinkBuilder, ownerHashedNumber, null, false, 6, null), ownerHashedNumber);
    }

    public static final class Companion {
        public Companion() {
        }
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
