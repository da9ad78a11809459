package app.share;

import com.samsung.android.privacy.data.SubscriptionDao;

import ib.DefaultConstructorMarker;
import ib.Intrinsics;

/**
 * Only holds the telephony provider and subscription DAO. It has no behaviour of its own, so both
 * are null-checked and stored.
 */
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

    public SubscriptionHolder(TelephonyInfoProvider telephonyInformationGetter, SubscriptionDao subscriptionDao) {
        Intrinsics.e(telephonyInformationGetter, "telephonyInformationGetter");
        Intrinsics.e(subscriptionDao, "subscriptionDao");
        this.telephonyInformationGetter = telephonyInformationGetter;
        this.subscriptionDao = subscriptionDao;
    }
}
