package app.share;

import java.util.Locale;

import app.di.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CountryCodeGetter {
    public static final Companion Companion = new Companion(null);
    private static final String SYSTEM_PROPERTY_COUNTRY_CODE = "ro.csc.countryiso_code";
    public final SystemPropertyReader systemPropertyGetter;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public CountryCodeGetter(SystemPropertyReader systemPropertyGetter) {
        Intrinsics.checkNotNullParameter(systemPropertyGetter, "systemPropertyGetter");
        this.systemPropertyGetter = systemPropertyGetter;
    }

    /**
     * A null property falls back to "US", as does any value for which isBlank returns true. Otherwise
     * the English locale upper-cases it, so "tr" gives "TR" whatever the device locale.
     */
    public final String getCountryCode() {
        String sysPropCountryCode = this.systemPropertyGetter.getSystemProperty(SYSTEM_PROPERTY_COUNTRY_CODE);
        // The raw value is logged, before the fallback and case change.
        Logger.info(Logger.INSTANCE, "CountryCodeGetter", "Country Code : " + sysPropCountryCode, null, 4, null);
        return (sysPropCountryCode == null || StringsKt.isBlank(sysPropCountryCode)) ? "US" : sysPropCountryCode.toUpperCase(Locale.ENGLISH);
    }
}
