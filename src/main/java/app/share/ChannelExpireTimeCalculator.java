/*
 * Decides whether a channel created at a given GMT millisecond time has outlived the channel
 * lifecycle duration. That duration is read from shared preferences under KEY_CHANNEL_LIFECYCLE,
 * which ServerAppVersionFetcher fills in. Until that key has been stored, no channel counts as
 * expired.
 */
package app.share;

import com.samsung.android.privacy.data.AppPreferenceStorage;

import java.util.Calendar;

import app.di.DateFormatKt;
import app.di.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelExpireTimeCalculator {
    public final AppPreferenceStorage appPreferenceStorage;

    public static final Companion Companion = new Companion(null);

    public ChannelExpireTimeCalculator(AppPreferenceStorage appPreferenceStorage) {
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        this.appPreferenceStorage = appPreferenceStorage;
    }

    public final boolean isChannelExpired(long channelCreatedTime) {
        long channelLifecycle = this.appPreferenceStorage.getSharedPreferences().getLong("KEY_CHANNEL_LIFECYCLE", 0L);
        boolean expired = false;
        // A stored value of 0 is the default returned for a missing key. It is treated as "not
        // stored yet", so the method logs a warning and returns false.
        if (channelLifecycle == 0) {
            Logger.warn$default(Logger.INSTANCE, "ChannelExpireTimeCalculator", "KEY_CHANNEL_LIFECYCLE doesn't save yet", null, 4, null);
        } else {
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
            // The comparison is strict. For example, with a one-day lifecycle of 86,400,000 ms and
            // a current time of 1,000,000,000, the cutoff is 913,600,000. A channel created at
            // 900,000,000 is expired; one created exactly at 913,600,000 is not.
            if (channelCreatedTime < DateFormatKt.getGmtMillis(calendar) - channelLifecycle) {
                expired = true;
            }
        }
        return expired;
    }

    public static final class Companion {
        public Companion() {
        }
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
