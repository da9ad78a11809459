/*
 * Reads the default Locale, logs its full form at debug level, and returns only the language part.
 */
package app.share;

import app.di.Logger;

import java.util.Locale;

public final class LanguageCodeGetter {
    public static final Companion Companion = new Companion();

    /**
     * Get Language Code
     */
    public String getLanguageCode() {
        Locale locale = Locale.getDefault();
        StringBuilder sb = new StringBuilder();
        sb.append("Language Code : ");
        sb.append(locale);
        String sb2 = sb.toString();
        Logger.debug(Logger.INSTANCE, "LanguageCodeGetter", sb2, null, 4, null);
        // Drops country and variant, so a default of en_US yields "en".
        String language = locale.getLanguage();
        return language;
    }

    public static final class Companion {
        public Companion() {
        }

    }
}
