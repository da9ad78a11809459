/*
 * Holds a TelephonyInfoProvider and a SubscriptionDao, both checked for null at construction, and
 * exposes them as public final fields. None of its own methods act on them.
 */
package app.share;

import com.samsung.android.privacy.data.SubscriptionDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionHolder {
    public static final Companion Companion = new Companion(null);
    public final SubscriptionDao subscriptionDao;
    public final TelephonyInfoProvider telephonyInformationGetter;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Both dependencies are required. A null argument throws from the intrinsics check before any
     * field is set.
     */
    public SubscriptionHolder(TelephonyInfoProvider telephonyInformationGetter, SubscriptionDao subscriptionDao) {
        Intrinsics.checkNotNullParameter(telephonyInformationGetter, "telephonyInformationGetter");
        Intrinsics.checkNotNullParameter(subscriptionDao, "subscriptionDao");
        this.telephonyInformationGetter = telephonyInformationGetter;
        this.subscriptionDao = subscriptionDao;
    }
}
