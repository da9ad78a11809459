/*
 * Turns a non-negative number into a derivation path string with a fixed prefix. Negative numbers
 * raise IllegalStateException.
 */
package app.share;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DerivationPathBuilder {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final String getDerivationPath(int generatedNumber) {
        if (!(generatedNumber >= 0)) {
            String str = generatedNumber + " is invalid value";
            throw new IllegalStateException(str.toString());
        }
        // For example, 7 gives "m/50000'/0'/0'/0/7". Zero is allowed.
        return "m/50000'/0'/0'/0/" + generatedNumber;
    }
}
