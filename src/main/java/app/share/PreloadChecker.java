/*
 * Classifies how the app is installed from its ApplicationInfo flags: a system image app, a system
 * app replaced by an update, or a plain download. The result is logged.
 */
package app.share;

import android.content.Context;

import app.di.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PreloadChecker {
    public static final Companion companion = new Companion(null);
    public final Context context;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public enum PreloadType {
        SYSTEM,
        UPDATED_SYSTEM_APP,
        DOWNLOAD
    }

    public PreloadChecker(Context context) {
        this.context = context;
    }

    public final PreloadType checkPreloadType() {
        PreloadType preloadType;
        // 1 = ApplicationInfo.FLAG_SYSTEM, 128 = ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
        if ((this.context.getApplicationInfo().flags & 1) != 0) {
            if ((this.context.getApplicationInfo().flags & 128) != 0) {
                preloadType = PreloadType.UPDATED_SYSTEM_APP;
            } else {
                preloadType = PreloadType.SYSTEM;
            }
        } else {
            preloadType = PreloadType.DOWNLOAD;
        }
        Logger.debug$default(Logger.INSTANCE, "PreloadChecker", "check : " + preloadType.name(), (Throwable) null, 4, (Object) null);
        return preloadType;
    }
}
