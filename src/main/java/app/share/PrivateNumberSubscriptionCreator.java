/*
 * Registers a private number as a local subscription. createPrivateNumberSubscription first sets a
 * preference flag, then builds a Subscription with the number in both of its first two fields, the
 * PRV source, the current country code and true. It inserts the subscription and returns it to the
 * caller.
 */
package app.share;

import com.samsung.android.privacy.data.AppPreferenceStorage;
import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privacy.data.SubscriptionDao;
import com.samsung.android.privacy.data.TelephonyInformation;

import app.di.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrivateNumberSubscriptionCreator {
    public static final Companion Companion = new Companion(null);
    public final SubscriptionDao subscriptionDao;
    public final AppPreferenceStorage appPreferenceStorage;
    public final CountryCodeGetter countryCodeGetter;

    public PrivateNumberSubscriptionCreator(SubscriptionDao subscriptionDao, AppPreferenceStorage appPreferenceStorage, CountryCodeGetter countryCodeGetter) {
        Intrinsics.checkNotNullParameter(subscriptionDao, "subscriptionDao");
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        Intrinsics.checkNotNullParameter(countryCodeGetter, "countryCodeGetter");
        this.subscriptionDao = subscriptionDao;
        this.appPreferenceStorage = appPreferenceStorage;
        this.countryCodeGetter = countryCodeGetter;
    }

    public final Subscription createPrivateNumberSubscription(String privateNumber) {
        Intrinsics.checkNotNullParameter(privateNumber, "privateNumber");
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // the flag is set before the insert runs, so it stays set even if the insert throws.
        this.appPreferenceStorage.getSharedPreferences().edit().putBoolean("KEY_HAS_PRIVATE_NUMBER", true).apply();
        Subscription subscription = new Subscription(privateNumber, privateNumber, TelephonyInformation.PhoneNumberSource.PRV, this.countryCodeGetter.getCountryCode(), true);
        this.subscriptionDao.insert(subscription);
        Logger logger = Logger.INSTANCE;
        // The full subscription, including the number, is logged only in debug builds.
        if (logger.isDebug()) {
            Logger.debug$default(logger, "PrivateNumberSubscriptionCreator", "Subscription : " + subscription, null, 4, null);
        }
        return subscription;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
