/*
 * Chooses the avatar background and icon drawables for a subscription or phone number, handling
 * private numbers separately. Backgrounds come from DefaultAvatarBackgroundCache: slot 0 for
 * private numbers, and a slot derived from the phone number for all others. Icons are loaded
 * directly from the context. The Subscription overloads only unpack the number and its source,
 * then delegate.
 */
package com.samsung.android.privacy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privacy.data.TelephonyInformation;
import com.samsung.android.privateshare.R;

public final class SubscriptionDrawableGetter {
    private final Context context;
    private final DefaultAvatarBackgroundCache defaultAvatarBackgroundCache;

    public SubscriptionDrawableGetter(Context context, DefaultAvatarBackgroundCache defaultAvatarBackgroundCache) {
        this.context = context;
        this.defaultAvatarBackgroundCache = defaultAvatarBackgroundCache;
    }

    public final Drawable getBackgroundDrawable(Subscription subscription) {
        return getBackgroundDrawable(subscription.getPhoneNumber(), subscription.getPhoneNumberSource());
    }

    public final Drawable getImageDrawable(Subscription subscription) {
        return getImageDrawable(subscription.getPhoneNumberSource());
    }

    public final Drawable getBackgroundDrawable(String phoneNumber, TelephonyInformation.PhoneNumberSource phoneNumberSource) {
        if (phoneNumberSource.isPrivateNumber()) {
            return this.defaultAvatarBackgroundCache.get(0);
        }
        // A non-private number whose computed slot is 0 is moved to slot 1, so it never shares the
        // private background: getIndex returning 0 gives slot 1, while 3 stays 3.
        int index = this.defaultAvatarBackgroundCache.getIndex(phoneNumber);
        // index 0 is reserved for private numbers
        if (index == 0) {
            index++;
        }
        return this.defaultAvatarBackgroundCache.get(index);
    }

    public final Drawable getImageDrawable(TelephonyInformation.PhoneNumberSource phoneNumberSource) {
        Context context = this.context;
        // Private numbers get the secure id icon; every other source gets the regular id icon.
        return phoneNumberSource.isPrivateNumber() ? context.getDrawable(R.drawable.ic_number_secure_id) : context.getDrawable(R.drawable.ic_number_id2);
    }
}
