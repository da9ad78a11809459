/*
 * Converts a TelephonyInformation.PhoneNumberSource to its constant name and back. valueOf is
 * case-sensitive and throws IllegalArgumentException for unknown text, so stored values must match
 * a current constant exactly.
 */
package com.samsung.android.privacy.data;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneNumberSourceTypeConverter {
    public final TelephonyInformation.PhoneNumberSource convert(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        return TelephonyInformation.PhoneNumberSource.valueOf(source);
    }

    public final String convert(TelephonyInformation.PhoneNumberSource source) {
        Intrinsics.checkNotNullParameter(source, "source");
        return source.name();
    }
}
