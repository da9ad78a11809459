package app.share;

import i9.m_2;

public final class PhoneNumberFormatter {
    public final i9.h_2 phoneNumberUtil;

    public PhoneNumberFormatter(i9.h_2 phoneNumberUtil) {
        this.phoneNumberUtil = phoneNumberUtil;
    }

    public String format(String phoneNumber, String defaultCountryCode) {
        // Parses with the given default country code.
        m_2 number = phoneNumberUtil.N(phoneNumber, defaultCountryCode);
        // Joins number.c() and number.f() as strings, with no separator.
        return String.valueOf(number.c()) + number.f();
    }
}
