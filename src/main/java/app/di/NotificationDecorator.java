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

/**
 * Applies the shared notification styling to a builder supplied by the caller. Returns that same
 * builder for chaining.
 */
public final class NotificationDecorator {
    public static final Companion Companion = new Companion(null);
    public final Context context;

    public NotificationDecorator(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final c0.i_2.e_2 decorate2(c0.i_2.e_2 builder, NotifyData notifyData, String group) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        Intrinsics.checkNotNullParameter(notifyData, "notifyData");
        // The debug string is built only when isDebug() is true. decorateGroup, by contrast,
        // always calls debug.
        if (Logger.INSTANCE.isDebug()) {
            Logger.verbose$default(Logger.INSTANCE, "NotificationDecorator", "decorate() " + notifyData, null, 4, null);
        }
        builder.i(this.context.getColor(R.color.notification_color));
        builder.o(3);
        builder.x(4);
        builder.t(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_stat_notify_private_share));
        builder.z(R.drawable.ic_stat_notify_private_share);
        // Adds every action from notifyData in list order. An empty list adds none.
        Iterator<c0.i_2.a_2> it = notifyData.getActions().iterator();
        while (it.hasNext()) {
            builder.b(it.next());
        }
        builder.F(System.currentTimeMillis());
        // An empty title skips this call, so the builder keeps whatever title it had.
        if (notifyData.getTitle().length() > 0) {
            builder.l(notifyData.getTitle());
        }
        builder.y(true);
        builder.k(notifyData.getContent());
        builder.g(true);
        builder.B(new c0.i_2.c_2().h(notifyData.getContent()));
        // A null group skips this call entirely.
        if (group != null) {
            builder.r(group);
        }
        // A null pending intent skips this call entirely.
        PendingIntent pendingIntent = notifyData.getPendingIntent();
        if (pendingIntent != null) {
            builder.j(pendingIntent);
        }
        return builder;
    }

    public final c0.i_2.e_2 decorateGroup(c0.i_2.e_2 builder, NotifyGroupData notifyGroupData) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        Intrinsics.checkNotNullParameter(notifyGroupData, "notifyGroupData");
        Logger.debug$default(Logger.INSTANCE, "NotificationDecorator", "group decorate(): " + notifyGroupData, null, 4, null);
        builder.i(this.context.getColor(R.color.notification_color));
        builder.z(R.drawable.ic_stat_notify_private_share);
        builder.s(true);
        boolean summaryEmpty = false;
        // The group key is passed as text through String.valueOf.
        builder.r(String.valueOf(notifyGroupData.getGroupKey()));
        builder.g(true);
        CharSequence summary = notifyGroupData.getSummary();
        // A null or empty summary skips the style call below.
        if (summary == null || summary.length() == 0) {
            summaryEmpty = true;
        }
        if (!summaryEmpty) {
            builder.B(new c0.i_2.g_2().h(notifyGroupData.getSummary()));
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
