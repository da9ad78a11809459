/*
 * Returns the default expiry duration in milliseconds, read from preferences with a one-day
 * fallback.
 */
package app.share;

import com.samsung.android.privacy.data.AppPreferenceStorage;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * gets default expire duration
 *
 */
public final class ExpireDateGetter {

    public static final Companion Companion = new Companion(null);
    /**
     * One day: TimeUnit.DAYS.toMillis(1) is 86,400,000 ms.
     */
    public static final long defaultExpireDuration = TimeUnit.DAYS.toMillis(1);
    public final AppPreferenceStorage appPreferenceStorage;

    public ExpireDateGetter(AppPreferenceStorage appPreferenceStorage) {
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        this.appPreferenceStorage = appPreferenceStorage;
    }

    /**
     * gets the default expire duration in millis, one day unless set in the preferences.
     */
    public final long getExpireDate() {
        // Without the key the fallback is returned; a stored value comes back unchecked, so zero
        // or negative values pass through, and a non-long value under the key makes getLong throw
        // ClassCastException.
        return appPreferenceStorage.getSharedPreferences().getLong("KEY_DEFAULT_EXPIRE_DATE", defaultExpireDuration);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
