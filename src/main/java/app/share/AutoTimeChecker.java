/*
 * Reports whether the global auto_time setting, read through the held ContentResolver, equals 1;
 * an absent setting defaults to 0 and reads as false.
 */
package app.share;

import android.content.ContentResolver;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;

public final class AutoTimeChecker {
    public final ContentResolver contentResolver;

    public final boolean isAutoTimeEnabled() {
        return Settings.Global.getInt(this.contentResolver, "auto_time", 0) == 1;
    }

    public AutoTimeChecker(ContentResolver resolver) {
        Intrinsics.checkNotNullParameter(resolver, "contentResolver");
        this.contentResolver = resolver;
    }
}
