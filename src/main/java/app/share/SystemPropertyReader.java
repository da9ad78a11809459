/*
 * Reads a system property by reflection. It loads a named class and invokes that class's static
 * get(String) method with the key. getSystemProperty uses the default class
 * "android.os.SystemProperties". A missing class yields null and an error log, while any other
 * reflection failure is rethrown unwrapped.
 */
package app.share;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.di.Logger;

public final class SystemPropertyReader {

    public static final Companion Companion = new Companion(null);

    public static String getPropertyValue$default(SystemPropertyReader systemPropertyReader, String key, String className, int mask, Object marker) {
        // When bit 2 of the mask is set, the given className is ignored and the default class name
        // is used.
        return systemPropertyReader.getPropertyValue(key, (mask & 2) != 0 ? "android.os.SystemProperties" : className);
    }

    public final String getPropertyValue(String key, String className) {
        try {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(className, "className");
            String value = null;
            try {
                Class<?> clazz = Class.forName(className);
                // The Class object is passed as the receiver, which a static method ignores. The
                // result is cast to String.
                Object invoke = clazz.getMethod("get", String.class).invoke(clazz, key);
                value = (String) invoke;
            } catch (ClassNotFoundException e) {
                Logger.error$default(Logger.INSTANCE, "SystemPropertyGetter", "class not found", null, 4, null);
            }
            return value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String getSystemProperty(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Null is passed for the class name together with mask 2, so the default class is always
        // used.
        return getPropertyValue$default(this, key, null, 2, null);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
