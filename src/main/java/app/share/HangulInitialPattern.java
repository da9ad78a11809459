/*
 * Builds a case-insensitive search regex from typed text, in which a Hangul initial consonant
 * matches any syllable that starts with it. toPattern walks the text one char at a time. Mapped
 * initials become their bracketed range from initialRanges, letters and digits are copied, and
 * every other char is escaped with a backslash. isInitial is the lookup behind the first case.
 */
package app.share;

import java.util.Map;
import java.util.regex.Pattern;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Regex;

public final class HangulInitialPattern {
    public static final Companion companion = new Companion(null);
    // Each Hangul initial consonant mapped to the range of syllables that start with it
    public static final Map<Character, String> initialRanges = MapsKt.mapOf(TuplesKt.to('\u3131', "[\uac00-\uae4b]"), TuplesKt.to('\u3132', "[\uae4c-\ub097]"), TuplesKt.to('\u3134', "[\ub098-\ub2e3]"), TuplesKt.to('\u3137', "[\ub2e4-\ub52f]"), TuplesKt.to('\u3138', "[\ub530-\ub77b]"), TuplesKt.to('\u3139', "[\ub77c-\ub9c7]"), TuplesKt.to('\u3141', "[\ub9c8-\ubc13]"), TuplesKt.to('\u3142', "[\ubc14-\ube5f]"), TuplesKt.to('\u3143', "[\ube60-\uc0ab]"), TuplesKt.to('\u3145', "[\uc0ac-\uc2f7]"), TuplesKt.to('\u3146', "[\uc2f8-\uc543]"), TuplesKt.to('\u3147', "[\uc544-\uc78f]"), TuplesKt.to('\u3148', "[\uc790-\uc9db]"), TuplesKt.to('\u3149', "[\uc9dc-\ucc27]"), TuplesKt.to('\u314a', "[\ucc28-\uce73]"), TuplesKt.to('\u314b', "[\uce74-\ud0bf]"), TuplesKt.to('\u314c', "[\ud0c0-\ud30b]"), TuplesKt.to('\u314d', "[\ud30c-\ud557]"), TuplesKt.to('\u314e', "[\ud558-\ud7a3]"));

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Returns null for empty text. Example: a-1 becomes a\-1, while an initial in the text is
     * replaced by its range so it matches each syllable in that range.
     */
    public final Regex toPattern(String text) {
        if (!(text.length() == 0)) {
            StringBuilder builder = new StringBuilder();
            int index = 0;
            while (index < text.length()) {
                char charAt = text.charAt(index);
                String part = null;
                // Checked before the letter test so a mapped initial always becomes its range.
                if (isInitial(charAt)) {
                    part = (String) initialRanges.get(Character.valueOf(charAt));
                } else if (Character.isLetter(charAt) || Character.isDigit(charAt)) {
                    builder.append(charAt);
                    index++;
                    continue;
                } else {
                    // Escaping every non-alphanumeric char keeps regex metacharacters such as . or
                    // * literal.
                    part = "\\" + charAt;
                }
                builder.append(part);
                index++;
            }
            // 2 = Pattern.CASE_INSENSITIVE
            Pattern compile = Pattern.compile(builder.toString(), 2);
            return new Regex(compile);
        }
        return null;
    }

    public final boolean isInitial(char c) {
        return initialRanges.containsKey(Character.valueOf(c));
    }
}
