/*
 * Posts a notification whose tap opens the history for a channel. showNotification packs ids,
 * texts and a PendingIntent into NotifyData and hands it to NotificationChannelManager.
 * createPendingIntent picks the deep link by device type: tablets get the two-pane home and
 * history screen, and phones get the history screen.
 */
package app.share;

import android.app.PendingIntent;

import com.samsung.android.privacy.data.NotifyData;
import com.samsung.android.privacy.data.NotifyGroupData;

import app.di.NotificationChannelManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;

public final class NotificationPoster {
    public final NotificationChannelManager notificationManager;
    public final DeepLinkBuilder deepLinkBuilder;
    public final DeviceTypeGetter deviceTypeGetter;

    public NotificationPoster(NotificationChannelManager notificationManager, DeepLinkBuilder deepLinkBuilder, DeviceTypeGetter deviceTypeGetter) {
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(deepLinkBuilder, "deepLinkBuilder");
        Intrinsics.checkNotNullParameter(deviceTypeGetter, "deviceTypeGetter");
        this.notificationManager = notificationManager;
        this.deepLinkBuilder = deepLinkBuilder;
        this.deviceTypeGetter = deviceTypeGetter;
    }

    public final PendingIntent createPendingIntent(String channelId, boolean isEeaCountry, String ownerHashedNumber) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(ownerHashedNumber, "ownerHashedNumber");
        boolean isTablet;
        // Any device type other than PHONE or TABLET throws NoWhenBranchMatchedException, so a new
        // type needs its own case here.
        switch (this.deviceTypeGetter.getDeviceType()) {
            case PHONE:
                isTablet = false;
                break;
            case TABLET:
                isTablet = true;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // On tablets, the intent helper receives only the owner number. On phones, it also
        // receives the channel id and region flag. Both deep links carry channelId as the deep
        // link channel id.
        return isTablet ? DeepLinkPendingIntentsKt.homeAndHistoryPendingIntent(this.deepLinkBuilder.buildHomeAndHistoryDeepLink(ownerHashedNumber, channelId, isEeaCountry), ownerHashedNumber) : DeepLinkPendingIntentsKt.historyPendingIntent(this.deepLinkBuilder.buildHistoryDeepLink(ownerHashedNumber, channelId, isEeaCountry), ownerHashedNumber, channelId, isEeaCountry);
    }

    public final void showNotification(String channelId, NotificationChannelManager.NotificationChannelType notiChannel, int notiId, String title, String content, boolean isEeaCountry, String ownerHashedNumber) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(notiChannel, "notiChannel");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(ownerHashedNumber, "ownerHashedNumber");
        // The PendingIntent is built fresh for each call. NotifyData also receives notiId
        // unchanged, a new empty ArrayList as its last argument, and a default-constructed
        // NotifyGroupData.
        this.notificationManager.notify(new NotifyData(notiId, channelId, notiChannel, title, content, createPendingIntent(channelId, isEeaCountry, ownerHashedNumber), new ArrayList<>()), new NotifyGroupData());
    }
}
