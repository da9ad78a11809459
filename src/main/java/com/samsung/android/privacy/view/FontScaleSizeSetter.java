/*
 * Caps the text size of TextViews against the system font scale. FontScaleType lists scale steps,
 * each with a factor. getFontScaleType(Context) maps the current system scale onto a step.
 * set(TextView, type) rewrites a view's size in dp as its sp size times the step's factor, but
 * only when the system scale is above that factor. The static set methods and the list overload
 * all route to Companion.set(TextView, FontScaleType).
 */
package com.samsung.android.privacy.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.TextView;

import app.di.Logger;

import java.util.List;

public final class FontScaleSizeSetter {
    public static final Companion Companion = new Companion();
    private static final String TAG = "FontScaleManager";

    public static final void set(List<? extends TextView> list, FontScaleType fontScaleType) {
        Companion.set(list, fontScaleType);
    }

    public static final void set(TextView textView, FontScaleType fontScaleType) {
        Companion.set(textView, fontScaleType);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the configuration's fontScale, or -1.0 after logging an error when the context
         * or its configuration is null.
         */
        private final float getFontScale(Context context) {
            if (context == null) {
                Logger.error(Logger.INSTANCE, FontScaleSizeSetter.TAG, "getFontScale. Invalid context.", null, 4, null);
            } else {
                Configuration configuration = context.getResources().getConfiguration();
                if (configuration != null) {
                    return configuration.fontScale;
                }
                Logger.error(Logger.INSTANCE, FontScaleSizeSetter.TAG, "getFontScale. Invalid configuration.", null, 4, null);
            }
            return -1.0f;
        }

        private final FontScaleType getFontScaleType(float f) {
            // Ranges share their edges and are tested in order, so an edge value goes to the lower
            // step: 1.0 gives SMALL and 1.1 gives MEDIUM. Float.MIN_VALUE is the smallest positive
            // float, so 0 and negative values, including -1.0 from getFontScale, fall through to
            // EXTRA_HUGE, as does anything above 1.7.
            if (Float.MIN_VALUE <= f && f <= 0.8f) {
                return FontScaleType.TINY;
            }
            if (0.8f <= f && f <= 0.9f) {
                return FontScaleType.EXTRA_SMALL;
            }
            if (0.9f <= f && f <= 1.0f) {
                return FontScaleType.SMALL;
            }
            if (1.0f <= f && f <= 1.1f) {
                return FontScaleType.MEDIUM;
            }
            if (1.1f <= f && f <= 1.3f) {
                return FontScaleType.LARGE;
            }
            if (1.3f <= f && f <= 1.5f) {
                return FontScaleType.EXTRA_LARGE;
            }
            if (1.5f <= f && f <= 1.7f) {
                return FontScaleType.HUGE;
            }
            return FontScaleType.EXTRA_HUGE;
        }

        public final FontScaleType getFontScaleType(Context context) {
            return getFontScaleType(getFontScale(context));
        }

        /**
         * Applies the same cap to each view; an empty list does nothing.
         */
        public final void set(List<? extends TextView> list, FontScaleType fontScaleType) {
            for (TextView textView : list) {
                Companion.set(textView, fontScaleType);
            }
        }

        public final void set(TextView textView, FontScaleType fontScaleType) {
            Resources resources = textView.getResources();
            float f = resources.getConfiguration().fontScale;
            // Text size in pixels divided by scaledDensity gives the size in sp. For example, 42
            // px at a scaledDensity of 3.0 is 14.
            float floatValue = Float.valueOf(textView.getTextSize() / resources.getDisplayMetrics().scaledDensity).floatValue();
            // Only shrink text when the system font scale exceeds the target scale.
            if (f <= fontScaleType.getScale()) {
                return;
            }
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, which the system font scale does not enlarge.
            // A 14sp view with LARGE becomes 14 × 1.3 = 18.2dp.
            textView.setTextSize(1, Float.valueOf(floatValue * fontScaleType.getScale()).floatValue());
        }
    }

    /**
     * Each scale is the upper edge of its range in getFontScaleType and the factor that set
     * multiplies by. For example, a system scale of 1.5 with cap LARGE (1.3) shrinks text, while
     * cap HUGE (1.7) leaves it unchanged.
     */
    public enum FontScaleType {
        TINY(0.8f),
        EXTRA_SMALL(0.9f),
        SMALL(1.0f),
        MEDIUM(1.1f),
        LARGE(1.3f),
        EXTRA_LARGE(1.5f),
        HUGE(1.7f),
        EXTRA_HUGE(2.0f);
        
        private final float scale;

        FontScaleType(float f) {
            this.scale = f;
        }

        public final float getScale() {
            return this.scale;
        }
    }
}
