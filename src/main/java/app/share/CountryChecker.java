/*
 * Answers region questions about the device from the two-letter code that CountryCodeGetter
 * returns. It rejects codes that are blank or not two characters long. Each query reads the code
 * anew, validates it, and then compares it exactly and case-sensitively.
 */
package app.share;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

public final class CountryChecker {
    public static final Companion Companion = new Companion(null);
    /**
     * Membership list for isEeaCountry. It includes TR, so a device for which isTurkey is true
     * also gets true here.
     */
    public static final String[] euCountryCodes = {"GR", "NL", "DK", "DE", "LV", "RO", "LU", "LT", "MT", "BE", "BG", "SE", "ES", "SK", "SI", "IE", "EE", "GB", "AU", "IT", "CZ", "HR", "CY", "PT", "PL", "FR", "FI", "HU", "IS", "LI", "NO", "CH", "BR", "TR"};
    public final CountryCodeGetter countryCodeGetter;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public CountryChecker(CountryCodeGetter countryCodeGetter) {
        Intrinsics.checkNotNullParameter(countryCodeGetter, "countryCodeGetter");
        this.countryCodeGetter = countryCodeGetter;
    }

    public final void validateCountryCode(String str) {
        // Only blankness and length are checked. "USA" throws because its length is 3, and ""
        // throws because it is blank.
        if (StringsKt.isBlank(str) || str.length() != 2) {
            throw new IllegalArgumentException("Wrong ISO 3166-1 alpha-2 country code");
        }
    }

    public final boolean isEeaCountry() {
        String countryCode = this.countryCodeGetter.getCountryCode();
        validateCountryCode(countryCode);
        // The code from CountryCodeGetter is already upper-cased, so a property value of "de"
        // reaches this lookup as "DE" and matches.
        return ArraysKt.contains(euCountryCodes, countryCode);
    }

    public final boolean isKorea() {
        String countryCode = this.countryCodeGetter.getCountryCode();
        validateCountryCode(countryCode);
        return Intrinsics.areEqual("KR", countryCode);
    }

    public final boolean isTurkey() {
        String countryCode = this.countryCodeGetter.getCountryCode();
        validateCountryCode(countryCode);
        return Intrinsics.areEqual("TR", countryCode);
    }
}
