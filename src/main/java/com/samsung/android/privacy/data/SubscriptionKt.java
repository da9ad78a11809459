/*
 * Helpers over phone numbers and Subscription lists: deriving a contact key from a number, and
 * selecting subscriptions by phone number source. Selection returns either every phone-number
 * entry or the single private-number entry.
 */
package com.samsung.android.privacy.data;

import app.di.HashTagKt;
import app.di.Sha256HashKt;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class SubscriptionKt {
    public static final String generateContactKey(String phoneNumber) {
        // Input accepted by HashTagKt.startsWithHash is returned as is. Any other string becomes
        // its Sha256HashKt.sha256Base64 value, so one number always maps to the same key.
        return HashTagKt.startsWithHash(phoneNumber) ? phoneNumber : Sha256HashKt.sha256Base64(phoneNumber);
    }

    public static final List<Subscription> getPhoneNumbers(List<Subscription> list) {
        ArrayList result = new ArrayList<>();
        // Keeps input order; gives an empty list when nothing matches.
        for (Subscription subscription : list) {
            if (subscription.getPhoneNumberSource().isPhoneNumber()) {
                result.add(subscription);
            }
        }
        return result;
    }

    // Exactly one private number is expected; none or several is an error.
    public static final Subscription getPrivateNumber(List<Subscription> list) {
        Subscription single = null;
        boolean found = false;
        for (Subscription subscription : list) {
            if (subscription.getPhoneNumberSource().isPrivateNumber()) {
                // Throws as soon as a second match appears, without scanning the remaining
                // entries.
                if (found) {
                    throw new IllegalArgumentException("Collection contains more than one matching element.");
                }
                found = true;
                single = subscription;
            }
        }
        if (!found) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        return single;
    }
}
