/*
 * Formats phone numbers for display with libphonenumber. Strings starting with "#" are returned
 * unchanged. Any other string gets a "+" if it lacks one and is parsed with no default region. It
 * is then parsed again with the region found for it and printed in national format. Every returned
 * value except the "#" case carries a left-to-right mark in front.
 */
package app.di;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.samsung.android.privacy.data.Subscription;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhoneNumberFormatKt {

    public static final String formatSubscriptionNumber(Subscription subscription) {
        Intrinsics.checkNotNullParameter(subscription, "<this>");
        return formatPhoneNumber(subscription.getPhoneNumber());
    }

    public static final String formatPhoneNumber(String str) {
        String str2;
        Intrinsics.checkNotNullParameter(str, "<this>");
        if (HashTagKt.startsWithHash(str)) {
            return str;
        }
        if (StringsKt.startsWith(str, "+", false)) {
            str2 = str;
        } else {
            str2 = "+" + str;
        }
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            // Parsing with an empty region relies on the leading "+" to give the country code;
            // this first parse serves only to find the region for the second.
            Phonenumber.PhoneNumber parse = phoneNumberUtil.parse(str2, "");
            String formatNumber = phoneNumberUtil.format(phoneNumberUtil.parse(str2, phoneNumberUtil.getRegionCodeForNumber(parse)), PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            Intrinsics.checkNotNullExpressionValue(formatNumber, "phoneNumberUtil.format( \u2026mberFormat.NATIONAL\n    )");
            // Prefixed with a left-to-right mark
            return (char) 8206 + formatNumber;
        } catch (NumberParseException unused) {
            // On a parse failure the input is returned as given, without the added "+", and still
            // prefixed with the mark.
            return (char) 8206 + str;
        }
    }
}
