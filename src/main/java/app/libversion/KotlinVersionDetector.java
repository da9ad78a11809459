package app.libversion;

public final class KotlinVersionDetector {

    /** Returns the Kotlin version used by the host app or {@code null}. */
    public static String getKotlinVersion() {
        // Returns null instead of failing when the referenced class can't be loaded at runtime.
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError error) {
            return null;
        }
    }
}
