/*
 * Treats the "gsm.sim.state" system property as an expiry check. Any non-empty value reports
 * expired, and a null or empty value reports not expired.
 */
package app.share;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SimStateChecker implements ExpiryCheck {
    public static final Companion Companion = new Companion(null);
    public final SystemPropertyReader systemPropertyGetter;

    public SimStateChecker(SystemPropertyReader systemPropertyGetter) {
        Intrinsics.checkNotNullParameter(systemPropertyGetter, "systemPropertyGetter");
        this.systemPropertyGetter = systemPropertyGetter;
    }

    @Override
    public boolean isExpired() {
        CharSequence simState = this.systemPropertyGetter.getSystemProperty("gsm.sim.state");

        if (simState != null) {
            // Only the length matters, so any value of one or more characters returns true,
            // whatever it says.
            return simState.length() > 0;
        }

        // A missing property counts as not expired.
        return false;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
