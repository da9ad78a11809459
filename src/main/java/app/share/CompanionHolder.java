/*
 * Holds only a static, empty Companion instance and nothing else.
 */
package app.share;

public final class CompanionHolder {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

    }
}
