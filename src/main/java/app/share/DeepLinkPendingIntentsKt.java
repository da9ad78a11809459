/*
 * Builds PendingIntents that open the app through the navigation builder's task stack, one for a
 * home-and-history pane and one for a history screen. Each method packs its arguments into a
 * DeepLinkArguments bundle. It then folds the bundle's values into one hash and adds that hash to
 * the request code, so different argument sets give different PendingIntent entries instead of
 * replacing one another.
 */
package app.share;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.navigation.NavDeepLinkBuilder;

import com.samsung.android.privacy.data.DeepLinkArguments;
import com.samsung.android.privateshare.R;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkPendingIntentsKt {
    // Request code is derived from the arguments and destination; flags are FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
    public static final PendingIntent homeAndHistoryPendingIntent(NavDeepLinkBuilder navDeepLinkBuilder, String str) {
        Intrinsics.checkNotNullParameter(navDeepLinkBuilder, "<this>");
        Intrinsics.checkNotNullParameter(str, "ownerHashedNumber");
        // Only the owner's hashed number varies here; every other argument is fixed at null or
        // false.
        Bundle bundle = new DeepLinkArguments(R.id.homeAndHistoryTwoPaneFragment, str, null, false, false).toBundle();
        int i = 0;
        // A null or empty bundle leaves i at 0, so the request code is just the resource id.
        if (!(bundle == null || bundle.size() == 0)) {
            Iterator<String> it = bundle.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                Object obj = bundle.get(next);
                // The fold multiplies by 31 for each value, in the key set's iteration order; a
                // null value adds 0 and overflow wraps. For two values hashing to 5 and 7, i =
                // (0*31+5)*31+7 = 162.
                i = (i * 31) + (obj != null ? obj.hashCode() : 0);
            }
        }
        return navDeepLinkBuilder.createTaskStackBuilder().getPendingIntent((i * 31) + R.id.grantPermissionsResultConsumer, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static final PendingIntent historyPendingIntent(NavDeepLinkBuilder navDeepLinkBuilder, String str, String str2, boolean z) {
        Intrinsics.checkNotNullParameter(navDeepLinkBuilder, "<this>");
        Intrinsics.checkNotNullParameter(str, "ownerHashedNumber");
        // Here the second string and the flag come from the caller, so they also change the hash
        // and the request code.
        Bundle bundle = new DeepLinkArguments(R.id.historyFragment, str, str2, z, false).toBundle();
        int i = 0;
        if (!(bundle == null || bundle.size() == 0)) {
            Iterator<String> it = bundle.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                Object obj = bundle.get(next);
                i = (i * 31) + (obj != null ? obj.hashCode() : 0);
            }
        }
        return navDeepLinkBuilder.createTaskStackBuilder().getPendingIntent((i * 31) + R.id.grantPermissionsResultConsumer, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
