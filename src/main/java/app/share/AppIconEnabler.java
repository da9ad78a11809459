/*
 * Turns one launcher activity alias of the app on or off through the PackageManager and reads its
 * state back. The constructor builds a ComponentName from the context's package name and a fixed
 * class name. setEnabled writes that component's setting, and getEnabledStatus maps the platform's
 * integer state onto the EnabledStatus enum.
 */
package app.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import app.di.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppIconEnabler {
    public static final Companion Companion = new Companion(null);
    private static final String LAUNCHER_ACTIVITY_NAME = "com.samsung.android.privacy.view.MainActivity.launcher";
    public final Context context;
    public final ComponentName componentName;
    public final PackageManager packageManager;

    /**
     * DEFAULT means no explicit setting has been written, so the manifest's own enabled value
     * applies.
     */
    public enum EnabledStatus {
        ENABLED,
        DISABLED,
        DEFAULT
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public AppIconEnabler(Context context, PackageManager packageManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageManager, "packageManager");
        this.context = context;
        this.packageManager = packageManager;
        this.componentName = new ComponentName(context.getPackageName(), LAUNCHER_ACTIVITY_NAME);
    }

    public final void setEnabled(boolean enabled) {
        if (enabled) {
            // The value 1 is COMPONENT_ENABLED_STATE_ENABLED and the flag 1 is DONT_KILL_APP, so
            // the running process is not stopped by the change. The else branch writes 2, which is
            // COMPONENT_ENABLED_STATE_DISABLED.
            this.packageManager.setComponentEnabledSetting(this.componentName, 1, 1);
        } else {
            this.packageManager.setComponentEnabledSetting(this.componentName, 2, 1);
        }
    }

    public final EnabledStatus getEnabledStatus() {
        EnabledStatus enabledStatus;
        Logger.debug(Logger.INSTANCE, "AppIconEnabler", "getEnabledStatus()", null, 4, null);
        // Builds a fresh ComponentName equal to the field, so it reads the same component that
        // setEnabled writes.
        int componentEnabledSetting = this.packageManager.getComponentEnabledSetting(new ComponentName(this.context.getPackageName(), LAUNCHER_ACTIVITY_NAME));
        if (componentEnabledSetting == 0) {
            enabledStatus = EnabledStatus.DEFAULT;
        } else if (componentEnabledSetting == 1) {
            enabledStatus = EnabledStatus.ENABLED;
        } else if (componentEnabledSetting == 2) {
            enabledStatus = EnabledStatus.DISABLED;
        } else {
            // Platform states other than 0, 1 and 2 have no enum value and surface as an exception
            // carrying the raw number.
            throw new IllegalStateException("component state " + componentEnabledSetting);
        }
        return enabledStatus;
    }
}
