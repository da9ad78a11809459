/*
 * Turns epoch milliseconds into Calendars and into locale-aware date and time strings. formatDate
 * compares the year of the timestamp with the year of a supplied current-time calendar. A
 * different year keeps the year in the output; the same year drops it. The Korean locale uses the
 * long style with its weekday part stripped, and other locales use the medium style.
 * formatDateTime appends a short-style time to formatDate's result, and formatTime returns that
 * time alone. The *Default methods fill omitted arguments, chosen by bit mask, with the default
 * locale, the default zone and a fresh calendar for now.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatKt {

    /** getCalendar(millis) in the default time zone. */
    public static final Calendar getCalendar(long j) {
        return getCalendarDefault(j, null, 1, null);
    }

    /**
     * Returns a new calendar for instant j each call, with its fields read in the given zone
     * rather than the default one.
     */
    public static final Calendar getCalendar(long j, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        Calendar instance = Calendar.getInstance();
        instance.setTimeZone(timeZone);
        instance.setTimeInMillis(j);
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()\n        .a\u2026InMillis = this\n        }");
        return instance;
    }

    /**
     * Bit 1 of the mask marks timeZone as omitted, so the default zone is used.
     */
    public static Calendar getCalendarDefault(long j, TimeZone timeZone, int i, Object obj) {
        if ((i & 1) != 0) {
            timeZone = TimeZone.getDefault();
            Intrinsics.checkNotNullExpressionValue(timeZone, "getDefault()");
        }
        return getCalendar(j, timeZone);
    }

    /**
     * Changes the caller's own calendar to GMT as a side effect, then returns its time in
     * milliseconds.
     */
    public static final long getGmtMillis(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        return calendar.getTimeInMillis();
    }

    /** formatDate(millis) as Kotlin callers write it: default locale, zone and current time. */
    public static final String formatDate(long j) {
        return formatDateDefault(j, null, null, null, 7, null);
    }

    public static final String formatDate(long j, Locale locale, TimeZone timeZone, Calendar calendar) {
        String str;
        Intrinsics.checkNotNullParameter(locale, "locale");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        Intrinsics.checkNotNullParameter(calendar, "currentTime");
        // The timestamp's year is read in timeZone, while the current-time calendar's year is read
        // in that calendar's own zone and locale.
        Calendar instance = Calendar.getInstance(timeZone, locale);
        instance.setTimeInMillis(j);
        // get(1) is Calendar.YEAR. For example, a timestamp from the previous year takes this
        // branch and keeps its year; a timestamp from the current year falls to the branches
        // below, which remove it.
        if (instance.get(1) != calendar.get(1)) {
            if (Intrinsics.areEqual(locale, Locale.KOREA)) {
                // Style 1 is DateFormat.LONG; for Korea the long pattern is kept, with its weekday
                // part stripped just below.
                DateFormat dateInstance = DateFormat.getDateInstance(1, locale);
                dateInstance.setTimeZone(timeZone);
                // If the instance is not a SimpleDateFormat its pattern cannot be edited, so the
                // unmodified long format is used.
                SimpleDateFormat simpleDateFormat5 = dateInstance instanceof SimpleDateFormat ? (SimpleDateFormat) dateInstance : null;
                if (simpleDateFormat5 != null) {
                    String pattern = simpleDateFormat5.toPattern();
                    Intrinsics.checkNotNullExpressionValue(pattern, "toPattern()");
                    // Drops the weekday suffix
                    simpleDateFormat5.applyPattern(new Regex("\\s'\\('EE'\\)'").replace(pattern, ""));
                }
                str = dateInstance.format(Long.valueOf(j));
                Intrinsics.checkNotNullExpressionValue(str, "getDateInstance(\n       \u2026           }.format(this)");
            } else {
                // Style 2 is DateFormat.MEDIUM, used unchanged for other locales when the year
                // differs.
                DateFormat dateInstance2 = DateFormat.getDateInstance(2, locale);
                dateInstance2.setTimeZone(timeZone);
                str = dateInstance2.format(Long.valueOf(j));
                Intrinsics.checkNotNullExpressionValue(str, "getDateInstance(\n       \u2026ne\n        }.format(this)");
            }
        } else if (Intrinsics.areEqual(locale, Locale.KOREA)) {
            DateFormat dateInstance3 = DateFormat.getDateInstance(1, locale);
            dateInstance3.setTimeZone(timeZone);
            SimpleDateFormat simpleDateFormat6 = dateInstance3 instanceof SimpleDateFormat ? (SimpleDateFormat) dateInstance3 : null;
            if (simpleDateFormat6 != null) {
                String pattern2 = simpleDateFormat6.toPattern();
                Intrinsics.checkNotNullExpressionValue(pattern2, "toPattern()");
                // Drops the year, then the weekday suffix
                simpleDateFormat6.applyPattern(new Regex("[^DdMm]*[Yy]+[^DdMm]*").replace(pattern2, ""));
                String pattern3 = simpleDateFormat6.toPattern();
                Intrinsics.checkNotNullExpressionValue(pattern3, "toPattern()");
                simpleDateFormat6.applyPattern(new Regex("\\s'\\('EE'\\)'").replace(pattern3, ""));
            }
            str = dateInstance3.format(Long.valueOf(j));
            Intrinsics.checkNotNullExpressionValue(str, "getDateInstance(\n       \u2026           }.format(this)");
        } else {
            // Same-year dates in other locales use the medium pattern with the year cut out by
            // removeYearFromPattern.
            DateFormat dateInstance4 = DateFormat.getDateInstance(2, locale);
            dateInstance4.setTimeZone(timeZone);
            SimpleDateFormat simpleDateFormat7 = dateInstance4 instanceof SimpleDateFormat ? (SimpleDateFormat) dateInstance4 : null;
            if (simpleDateFormat7 != null) {
                removeYearFromPattern(simpleDateFormat7);
            }
            str = dateInstance4.format(Long.valueOf(j));
            Intrinsics.checkNotNullExpressionValue(str, "getDateInstance(\n       \u2026 }\n        }.format(this)");
        }
        return str;
    }

    /**
     * Mask bits 1, 2 and 4 mark locale, timeZone and current time as omitted. The default calendar
     * is built from the locale and zone after they are defaulted, so these checks must stay in
     * this order.
     */
    public static String formatDateDefault(long j, Locale locale, TimeZone timeZone, Calendar calendar, int i, Object obj) {
        if ((i & 1) != 0) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        }
        if ((i & 2) != 0) {
            timeZone = TimeZone.getDefault();
            Intrinsics.checkNotNullExpressionValue(timeZone, "getDefault()");
        }
        if ((i & 4) != 0) {
            calendar = Calendar.getInstance(timeZone, locale);
            Intrinsics.checkNotNullExpressionValue(calendar, "getInstance(timeZone, locale)");
        }
        return formatDate(j, locale, timeZone, calendar);
    }

    /** formatDateTime(millis) as Kotlin callers write it: default locale, zone and current time. */
    public static final String formatDateTime(long j) {
        return formatDateTimeDefault(j, null, null, null, 7, null);
    }

    /**
     * The date part follows formatDate's year rule, so a same-year timestamp prints without a
     * year. A space and the time in style 3 (DateFormat.SHORT), in the same locale and zone,
     * follow it.
     */
    public static final String formatDateTime(long j, Locale locale, TimeZone timeZone, Calendar calendar) {
        StringBuilder sb;
        Intrinsics.checkNotNullParameter(locale, "locale");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        Intrinsics.checkNotNullParameter(calendar, "currentTime");
        String formatDate = formatDate(j, locale, timeZone, calendar);
        DateFormat timeInstance = DateFormat.getTimeInstance(3, locale);
        timeInstance.setTimeZone(timeZone);
        sb = new StringBuilder();
        sb.append(formatDate);
        sb.append(' ');
        sb.append(timeInstance.format(Long.valueOf(j)));
        return sb.toString();
    }

    /**
     * Same mask rules as formatDateDefault: bit 1 locale, bit 2 zone, bit 4 current time, each
     * defaulted in that order.
     */
    public static String formatDateTimeDefault(long j, Locale locale, TimeZone timeZone, Calendar calendar, int i, Object obj) {
        if ((i & 1) != 0) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        }
        if ((i & 2) != 0) {
            timeZone = TimeZone.getDefault();
            Intrinsics.checkNotNullExpressionValue(timeZone, "getDefault()");
        }
        if ((i & 4) != 0) {
            calendar = Calendar.getInstance(timeZone, locale);
            Intrinsics.checkNotNullExpressionValue(calendar, "getInstance(timeZone, locale)");
        }
        return formatDateTime(j, locale, timeZone, calendar);
    }

    /**
     * Uses the same short time style that formatDateTime appends after the date.
     */
    public static final String formatTime(long j, Locale locale, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        DateFormat timeInstance = DateFormat.getTimeInstance(3, locale);
        timeInstance.setTimeZone(timeZone);
        String format = timeInstance.format(Long.valueOf(j));
        Intrinsics.checkNotNullExpressionValue(format, "getTimeInstance(\n       \u2026meZone\n    }.format(this)");
        return format;
    }

    /**
     * Bit 1 defaults the locale and bit 2 the time zone.
     */
    public static String formatTimeDefault(long j, Locale locale, TimeZone timeZone, int i, Object obj) {
        if ((i & 1) != 0) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        }
        if ((i & 2) != 0) {
            timeZone = TimeZone.getDefault();
            Intrinsics.checkNotNullExpressionValue(timeZone, "getDefault()");
        }
        return formatTime(j, locale, timeZone);
    }

    /**
     * Edits the pattern in place and returns the same instance. The regex removes each y run
     * together with the non-letter characters and quoted letter literals next to it. For example,
     * "MMM d, y" loses ", y" and becomes "MMM d".
     */
    public static final SimpleDateFormat removeYearFromPattern(SimpleDateFormat simpleDateFormat) {
        Intrinsics.checkNotNullParameter(simpleDateFormat, "<this>");
        String pattern = simpleDateFormat.toPattern();
        Intrinsics.checkNotNullExpressionValue(pattern, "toPattern()");
        simpleDateFormat.applyPattern(new Regex("([^\\p{Alpha}']|('[\\p{Alpha}]+'))*y+([^\\p{Alpha}']|('[\\p{Alpha}]+'))*").replace(pattern, ""));
        return simpleDateFormat;
    }
}
