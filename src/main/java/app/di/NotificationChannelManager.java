/*
 * Creates the app's six notification channels, then posts and cancels notifications on them. The
 * constructor calls createChannels, which creates each channel only when the NotificationManager
 * has none with that id, so building this object again recreates nothing. notify gets its
 * notification from buildNotification. When group data is given, buildNotification first posts a
 * group summary, then has NotificationDecorator fill in the item. notify then posts the item under
 * its tag and id. cancelByTags removes a group's notifications that carry the given tags, and
 * removes the group summary once at most one notification of the group is left.
 */
package app.di;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.samsung.android.privacy.data.NotifyData;
import com.samsung.android.privacy.data.NotifyGroupData;
import com.samsung.android.privateshare.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NotificationChannelManager {
    public static final Companion Companion = new Companion(null);

    public final Context context;
    public final NotificationManager notificationManager;
    public final NotificationDecorator notificationDecorator;

    public NotificationChannelManager(Context context, NotificationManager notificationManager, NotificationDecorator notificationDecorator) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(notificationDecorator, "notificationDecorator");
        this.context = context;
        this.notificationManager = notificationManager;
        this.notificationDecorator = notificationDecorator;
        createChannels();
    }

    /**
     * Each constant pairs a channel id string with a fixed notification id. Changing an id makes
     * createChannels build a new channel rather than find the existing one.
     */
    public enum NotificationChannelType {
        BEING_SHARED("1", 7889991),
        BEING_RECEIVED("2", 7889992),
        SHARED("3", 7889993),
        RECEIVED("4", 7889994),
        CONNECTIONS("5", 7889995),
        ERRORS("6", 7889996);

        public final String id;
        public final int notificationId;

        NotificationChannelType(String str, int i) {
            this.id = str;
            this.notificationId = i;
        }

        public final String getId() {
            return this.id;
        }

        public final int getNotificationId() {
            return this.notificationId;
        }
    }

    /**
     * All six builders share one shape: look the channel up by id, and create it only when that
     * lookup returns null.
     */
    public final void createChannels() {
        buildBeingSharedChannel();
        buildBeingReceivedChannel();
        buildSharedChannel();
        buildReceivedChannel();
        buildConnectionsChannel();
        buildErrorsChannel();
    }

    public final void buildBeingSharedChannel() {
        if (this.notificationManager.getNotificationChannel(NotificationChannelType.BEING_SHARED.getId()) == null) {
            Logger.info$default(Logger.INSTANCE, "NotificationManagerPS", "buildBeingSharedChannel", null, 4, null);
            NotificationManager notificationManager = this.notificationManager;
            // IMPORTANCE_LOW plays no sound. BEING_SHARED and BEING_RECEIVED use it; the other
            // four channels use IMPORTANCE_DEFAULT.
            NotificationChannel notificationChannel = new NotificationChannel(NotificationChannelType.BEING_SHARED.getId(), this.context.getString(R.string.notification_being_shared), NotificationManager.IMPORTANCE_LOW);
            // The full content shows on the lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // The channel name comes from string resources, read through the stored context at the
            // time the channel is created.
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public final void buildBeingReceivedChannel() {
        if (this.notificationManager.getNotificationChannel(NotificationChannelType.BEING_RECEIVED.getId()) == null) {
            Logger.info$default(Logger.INSTANCE, "NotificationManagerPS", "buildBeingReceivedChannel", null, 4, null);
            NotificationManager notificationManager = this.notificationManager;
            NotificationChannel notificationChannel = new NotificationChannel(NotificationChannelType.BEING_RECEIVED.getId(), this.context.getString(R.string.notification_being_received), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public final void buildSharedChannel() {
        if (this.notificationManager.getNotificationChannel(NotificationChannelType.SHARED.getId()) == null) {
            Logger.info$default(Logger.INSTANCE, "NotificationManagerPS", "buildSharedChannel", null, 4, null);
            NotificationManager notificationManager = this.notificationManager;
            NotificationChannel notificationChannel = new NotificationChannel(NotificationChannelType.SHARED.getId(), this.context.getString(R.string.notification_shared), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public final void buildReceivedChannel() {
        if (this.notificationManager.getNotificationChannel(NotificationChannelType.RECEIVED.getId()) == null) {
            Logger.info$default(Logger.INSTANCE, "NotificationManagerPS", "buildReceivedChannel", null, 4, null);
            NotificationManager notificationManager = this.notificationManager;
            NotificationChannel notificationChannel = new NotificationChannel(NotificationChannelType.RECEIVED.getId(), this.context.getString(R.string.notification_received), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public final void buildConnectionsChannel() {
        if (this.notificationManager.getNotificationChannel(NotificationChannelType.CONNECTIONS.getId()) == null) {
            Logger.info$default(Logger.INSTANCE, "NotificationManagerPS", "buildConnectionsChannel", null, 4, null);
            NotificationManager notificationManager = this.notificationManager;
            NotificationChannel notificationChannel = new NotificationChannel(NotificationChannelType.CONNECTIONS.getId(), this.context.getString(R.string.notification_connections), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public final void buildErrorsChannel() {
        if (this.notificationManager.getNotificationChannel(NotificationChannelType.ERRORS.getId()) == null) {
            Logger.info$default(Logger.INSTANCE, "NotificationManagerPS", "buildErrorsChannel", null, 4, null);
            NotificationManager notificationManager = this.notificationManager;
            NotificationChannel notificationChannel = new NotificationChannel(NotificationChannelType.ERRORS.getId(), this.context.getString(R.string.notification_errors), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * When group data is given, the group summary is posted inside buildNotification before this
     * item. Posting again with the same tag and id replaces the earlier notification.
     */
    public final void notify(NotifyData notifyData, NotifyGroupData notifyGroupData) {
        Intrinsics.checkNotNullParameter(notifyData, "notifyData");
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.debug$default(logger, "NotificationManagerPS", "notify(), " + notifyData + ", " + notifyGroupData, null, 4, null);
        }
        NotificationCompat.Builder notificationBuilder = buildNotification(notifyData, notifyGroupData);
        Logger.info$default(logger, "NotificationManagerPS", "notify(), " + notifyData.getTag() + "/" + notifyData.getId(), null, 4, null);
        // The tag and id passed here are what cancelByTags later matches through getTag and getId.
        this.notificationManager.notify(notifyData.getTag(), notifyData.getId(), notificationBuilder.build());
    }

    /**
     * Bit 2 of the mask marks the group as omitted; it becomes null, so no summary is posted.
     */
    public static NotificationCompat.Builder buildNotification$default(NotificationChannelManager notificationChannelManager, NotifyData notifyData, NotifyGroupData notifyGroupData, int i, Object obj) {
        if ((i & 2) != 0) {
            notifyGroupData = null;
        }
        return notificationChannelManager.buildNotification(notifyData, notifyGroupData);
    }

    /**
     * Posts the group summary straight away as a side effect, even though the item is only
     * returned as a builder. Both builders use the item's channel id. The item's group is the
     * group key as a decimal string; for example, key 100 becomes "100", the same string
     * cancelByTags compares.
     */
    public final NotificationCompat.Builder buildNotification(NotifyData notifyData, NotifyGroupData notifyGroupData) {
        Intrinsics.checkNotNullParameter(notifyData, "notifyData");
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.debug$default(logger, "NotificationManagerPS", "buildNotification(), " + notifyData + ", " + notifyGroupData, null, 4, null);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context, notifyData.getChannel().getId());
        if (notifyGroupData != null) {
            // The group summary notification is posted under the group key
            NotificationCompat.Builder notificationBuilder2 = new NotificationCompat.Builder(this.context, notifyData.getChannel().getId());
            this.notificationDecorator.decorateGroup(notificationBuilder2, notifyGroupData);
            // Posted with no tag and the group key as id, which is what cancel(i) in cancelByTags
            // later removes.
            this.notificationManager.notify(notifyGroupData.getGroupKey(), notificationBuilder2.build());
        }
        return this.notificationDecorator.decorate(notificationBuilder, notifyData, notifyGroupData != null ? Integer.valueOf(notifyGroupData.getGroupKey()).toString() : null);
    }

    /**
     * Wraps one tag in a list, so the group-summary rules of cancelByTags apply unchanged.
     */
    public final void cancelByTag(String tag, int i) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        cancelByTags(CollectionsKt.listOf(tag), i);
    }

    /**
     * Bit 2 of the mask marks the group as omitted; it then defaults to 100.
     */
    public static void cancelByTag$default(NotificationChannelManager notificationChannelManager, String str, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 100;
        }
        notificationChannelManager.cancelByTag(str, i);
    }

    /**
     * Cancels the given tags' notifications within group i. Example: group 100 holds a summary and
     * three items, with two tagged "a" and one tagged "b". size starts at 4 if the summary carries
     * the group. Canceling "a" leaves 2, so the summary stays. Canceling "b" next leaves 1, so the
     * summary is removed too. The check runs after every tag, not once at the end.
     */
    public final void cancelByTags(List<String> list, int i) {
        Intrinsics.checkNotNullParameter(list, "tags");
        Logger.info$default(Logger.INSTANCE, "NotificationManagerPS", "clear : " + list + ", " + i, null, 4, null);
        // The active notifications are read once. Later cancels do not change this snapshot, which
        // is why the remaining count is kept by hand in size.
        StatusBarNotification[] activeNotifications = this.notificationManager.getActiveNotifications();
        Intrinsics.checkNotNullExpressionValue(activeNotifications, "notificationManager.activeNotifications");
        ArrayList arrayList2 = new ArrayList();
        for (StatusBarNotification statusBarNotification : activeNotifications) {
            // The group is compared as a string, so i must match the decimal group string that
            // buildNotification set.
            if (Intrinsics.areEqual(statusBarNotification.getNotification().getGroup(), String.valueOf(i))) {
                arrayList2.add(statusBarNotification);
            }
        }
        int size = arrayList2.size();
        Logger logger = Logger.INSTANCE;
        Logger.info$default(logger, "NotificationManagerPS", "count : " + size + ", " + arrayList2, null, 4, null);
        for (String str : list) {
            ArrayList<StatusBarNotification> arrayList3 = new ArrayList();
            for (Object obj : arrayList2) {
                if (Intrinsics.areEqual(((StatusBarNotification) obj).getTag(), str)) {
                    arrayList3.add((StatusBarNotification) obj);
                }
            }
            // Collects the canceled ids only so their number can be subtracted from size.
            ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
            for (StatusBarNotification statusBarNotification2 : arrayList3) {
                Logger.info$default(Logger.INSTANCE, "NotificationManagerPS", "cancel : " + statusBarNotification2.getTag() + " " + statusBarNotification2.getId(), null, 4, null);
                this.notificationManager.cancel(statusBarNotification2.getTag(), statusBarNotification2.getId());
                arrayList4.add(Integer.valueOf(statusBarNotification2.getId()));
            }
            size -= arrayList4.size();
            // Only the group summary is left, so it is removed as well
            if (size <= 1) {
                Logger.info$default(logger, "NotificationManagerPS", "cancel group", null, 4, null);
                // cancel(i) removes the untagged notification with id i, matching how the summary
                // was posted with the group key as its id.
                this.notificationManager.cancel(i);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
