/*
 * Decides whether the device is treated as a phone or a tablet. Any foldable counts as a phone;
 * otherwise the is_tablet resource boolean decides. The result is logged when the logger's debug
 * mode is on.
 */
package app.share;

import android.content.Context;

import app.di.Logger;

import com.samsung.android.privateshare.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceTypeGetter {
    public static final Companion companion = new Companion(null);
    public final Context context;
    public final SystemPropertyReader systemPropertyGetter;
    public final DeviceFoldableGetter deviceFoldableGetter;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public enum DeviceType {
        PHONE,
        TABLET
    }

    public DeviceTypeGetter(Context context, SystemPropertyReader systemPropertyGetter, DeviceFoldableGetter deviceFoldableGetter) {
        this.context = context;
        this.systemPropertyGetter = systemPropertyGetter;
        this.deviceFoldableGetter = deviceFoldableGetter;
    }

    /**
     * Example: a non-foldable device whose resources set is_tablet true gives TABLET, and a device
     * with is_tablet false gives PHONE.
     */
    public final DeviceType getDeviceType() {
        DeviceType deviceType;
        // Foldables count as phones even when the resources say tablet
        if (this.deviceFoldableGetter.isFoldable() || !this.context.getResources().getBoolean(R.bool.is_tablet)) {
            deviceType = DeviceType.PHONE;
        } else {
            deviceType = DeviceType.TABLET;
        }
        Logger logger = Logger.INSTANCE;
        // Checking debug mode first avoids building the log string when debug logging is off.
        if (logger.isDebug()) {
            Logger.debug$default(logger, "DeviceTypeGetter", "deviceType " + deviceType, (Throwable) null, 4, (Object) null);
        }
        return deviceType;
    }
}
