/*
 * Decides whether an invitation created at a given time has outlived a lifecycle duration stored
 * in shared preferences, by comparing against the current GMT time in milliseconds.
 */
package app.share;

import app.di.DateFormatKt;
import app.di.Logger;

import com.samsung.android.privacy.data.AppPreferenceStorage;

import java.util.Calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InvitationExpireTimeCalculator {
    public static final Companion Companion = new Companion(null);
    public final AppPreferenceStorage appPreferenceStorage;

    public InvitationExpireTimeCalculator(AppPreferenceStorage appPreferenceStorage) {
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        this.appPreferenceStorage = appPreferenceStorage;
    }

    /**
     * startTime and the stored lifecycle must use the same unit as getGmtMillis. A missing or zero
     * lifecycle counts as not expired. Example: with lifecycle 1000 and startTime 5000, the
     * invitation is expired only once the current value exceeds 6000; at exactly 6000 it is still
     * valid.
     */
    public final boolean isInvitationExpired(long startTime) {
        long lifecycle = this.appPreferenceStorage.getSharedPreferences().getLong("KEY_INVITATION_LIFECYCLE", 0L);
        if (lifecycle == 0) {
            Logger.warn$default(Logger.INSTANCE, "InvitationExpireTimeCalculator", "KEY_INVITATION_LIFECYCLE doesn't save yet", null, 4, null);
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
        return DateFormatKt.getGmtMillis(calendar) > lifecycle + startTime;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
