/*
 * Finds the SIM country code for the subscribed hashed number. When that number does not start
 * with a hash, only the code stored with its subscription is used. Otherwise the country ISO of
 * the first telephony entry's SIM is preferred, and the stored subscription code is the fallback.
 * Null results when no source gives a value.
 */
package app.share;

import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privacy.data.SubscriptionDao;
import com.samsung.android.privacy.data.TelephonyInformation;

import app.di.HashTagKt;

public final class SimCountryCodeGetter {
    public final SubscribedPhoneNumberGetter subscribedHashedPhoneNumberGetter;
    public final SubscriptionDao subscriptionDao;
    public final TelephonyInfoProvider telephonyInformationGetter;

    public SimCountryCodeGetter(
            SubscribedPhoneNumberGetter subscribedHashedPhoneNumberGetter,
            SubscriptionDao subscriptionDao,
            TelephonyInfoProvider telephonyInformationGetter
    ) {
        this.subscribedHashedPhoneNumberGetter = subscribedHashedPhoneNumberGetter;
        this.subscriptionDao = subscriptionDao;
        this.telephonyInformationGetter = telephonyInformationGetter;
    }

    public final String getCountryCode() {
        String subscribedNumber = this.subscribedHashedPhoneNumberGetter.getSubscribedHashedPhoneNumber();
        String simCountryCode = null;
        if (!HashTagKt.startsWithHash(subscribedNumber)) {
            Subscription subscription = this.subscriptionDao.getByHashedPhoneNumber(subscribedNumber);
            if (subscription != null) {
                // The stored code may itself be null, and it is returned as is.
                return subscription.getSimCountryCode();
            }
            return null;
        }
        // firstOrNull yields null for an empty list, which sends control to the subscription
        // fallback.
        TelephonyInformation telephonyInformation = kotlin.collections.CollectionsKt.firstOrNull(this.telephonyInformationGetter.getTelephonyInformation());

        if (telephonyInformation != null) {
            TelephonyInformation.SimInformation simInformation1 = telephonyInformation.getSimInformation();
            if (simInformation1 != null) {
                simCountryCode = simInformation1.getCountryIso();
            }
            // Only a non-null ISO stops the search, so a missing SIM record still falls back to
            // the stored subscription code.
            if (simCountryCode != null) return simCountryCode;
        }

        // Fall back to the country code stored with the subscription
        Subscription subscription2 = this.subscriptionDao.getByHashedPhoneNumber(subscribedNumber);
        if (subscription2 != null) {
            return subscription2.getSimCountryCode();
        }
        return null;
    }
}
