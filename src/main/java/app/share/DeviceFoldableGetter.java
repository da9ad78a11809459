/*
 * Reports whether the device declares the fold-type foldable floating feature, returning false
 * with a warning when SemFloatingFeature.getInstance() yields null.
 */
package app.share;

import app.di.Logger;
import com.samsung.android.feature.SemFloatingFeature;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceFoldableGetter {
    public static final Companion Companion = new Companion(null);


    public final boolean isFoldable() {
        SemFloatingFeature semFloatingFeature = SemFloatingFeature.getInstance();
        // Without a feature instance there is nothing to query, so the device is treated as not
        // foldable rather than failing.
        if (semFloatingFeature == null) {
            Logger.warn(Logger.INSTANCE, "DeviceFoldableGetter", "no semFloatingFeature", null, 4, null);
            return false;
        }
        String feature = "SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD";
        return semFloatingFeature.getBoolean(feature);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
