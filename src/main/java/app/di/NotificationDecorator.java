/*
 * Fills in a caller-supplied NotificationCompat.Builder with the app's fixed color and icon and
 * the fields of a NotifyData or NotifyGroupData, then returns that same builder for the caller to
 * build and post. decorate styles one notification with its text, actions, tap intent and optional
 * group. decorateGroup marks a builder as the summary for a group key. A child joins a summary
 * only when the group string passed to decorate equals the text decorateGroup makes from the group
 * key. decorateGroup always logs through Logger, so Logger.init must run before it, or it throws
 * IllegalStateException.
 */
package app.di;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.samsung.android.privacy.data.NotifyData;
import com.samsung.android.privacy.data.NotifyGroupData;
import com.samsung.android.privateshare.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class NotificationDecorator {
    public static final Companion Companion = new Companion(null);
    /**
     * Used only for resources: the accent color and the notification icon.
     */
    public final Context context;

    public NotificationDecorator(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final androidx.core.app.NotificationCompat.Builder decorate(androidx.core.app.NotificationCompat.Builder builder, NotifyData notifyData, String group) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        Intrinsics.checkNotNullParameter(notifyData, "notifyData");
        // isDebug returns false, so this verbose call and the string it would build are skipped.
        if (Logger.INSTANCE.isDebug()) {
            Logger.verbose$default(Logger.INSTANCE, "NotificationDecorator", "decorate() " + notifyData, null, 4, null);
        }
        builder.setColor(this.context.getColor(R.color.notification_color));
        // 3 is DEFAULT_SOUND plus DEFAULT_VIBRATE; the default light is not requested.
        builder.setDefaults(3);
        builder.setPriority(4);
        // The large icon is decoded from the same drawable on every call.
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_stat_notify_private_share));
        builder.setSmallIcon(R.drawable.ic_stat_notify_private_share);
        // Appends every action in list order, after any actions the builder already has.
        Iterator<androidx.core.app.NotificationCompat.Action> it = notifyData.getActions().iterator();
        while (it.hasNext()) {
            builder.addAction(it.next());
        }
        builder.setWhen(System.currentTimeMillis());
        // An empty title leaves any title the builder already had, while the content text is set
        // even when empty.
        if (notifyData.getTitle().length() > 0) {
            builder.setContentTitle(notifyData.getTitle());
        }
        builder.setShowWhen(true);
        builder.setContentText(notifyData.getContent());
        builder.setAutoCancel(true);
        // BigTextStyle repeats the content so that long text can expand beyond one line.
        builder.setStyle(new androidx.core.app.NotificationCompat.BigTextStyle().bigText(notifyData.getContent()));
        // With a null group the builder's group is left as it was.
        if (group != null) {
            builder.setGroup(group);
        }
        PendingIntent pendingIntent = notifyData.getPendingIntent();
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        return builder;
    }

    public final androidx.core.app.NotificationCompat.Builder decorateGroup(androidx.core.app.NotificationCompat.Builder builder, NotifyGroupData notifyGroupData) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        Intrinsics.checkNotNullParameter(notifyGroupData, "notifyGroupData");
        Logger.debug$default(Logger.INSTANCE, "NotificationDecorator", "group decorate(): " + notifyGroupData, null, 4, null);
        builder.setColor(this.context.getColor(R.color.notification_color));
        builder.setSmallIcon(R.drawable.ic_stat_notify_private_share);
        builder.setGroupSummary(true);
        boolean summaryEmpty = false;
        // The key's string form becomes the group name, and decorate's group argument must match
        // it for those notifications to bundle under this summary.
        builder.setGroup(String.valueOf(notifyGroupData.getGroupKey()));
        builder.setAutoCancel(true);
        CharSequence summary = notifyGroupData.getSummary();
        // A null or empty summary leaves the style unset, so no summary text is shown.
        if (summary == null || summary.length() == 0) {
            summaryEmpty = true;
        }
        if (!summaryEmpty) {
            builder.setStyle(new androidx.core.app.NotificationCompat.InboxStyle().setSummaryText(notifyGroupData.getSummary()));
        }
        return builder;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
