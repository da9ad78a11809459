/*
 * Normalises a phone number with libphonenumber. parse uses defaultCountryCode as the region for
 * numbers written without an international prefix. The result is the country calling code followed
 * by the national number as digits. Unparseable input throws NumberParseException.
 */
package app.share;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

public final class PhoneNumberFormatter {
    public final com.google.i18n.phonenumbers.PhoneNumberUtil phoneNumberUtil;

    public PhoneNumberFormatter(com.google.i18n.phonenumbers.PhoneNumberUtil phoneNumberUtil) {
        this.phoneNumberUtil = phoneNumberUtil;
    }

    public String format(String phoneNumber, String defaultCountryCode) throws com.google.i18n.phonenumbers.NumberParseException {
        PhoneNumber number = phoneNumberUtil.parse(phoneNumber, defaultCountryCode);
        // Joins number.getCountryCode() and number.getNationalNumber() as strings, with no separator.
        return String.valueOf(number.getCountryCode()) + number.getNationalNumber();
    }
}
