/*
 * Reads this package's version name and long version code from PackageManager and wraps them in a
 * BuildAppVersion.
 */
package app.share;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.samsung.android.privacy.data.BuildAppVersion;

public final class PackageVersionGetter {
    public final PackageManager packageManager;
    public final String packageName;

    public PackageVersionGetter(PackageManager packageManager, String packageName) {
        this.packageManager = packageManager;
        this.packageName = packageName;
    }

    public final BuildAppVersion getAppVersion() {
        try {
            PackageInfo packageInfo;
            PackageManager manager = this.packageManager;
            String name = this.packageName;
            // API 33 added the PackageInfoFlags overload; older releases use the int-flags call,
            // both with no flags.
            if (Build.VERSION.SDK_INT < 33) {
                packageInfo = manager.getPackageInfo(name, 0);
            } else {
                packageInfo = manager.getPackageInfo(name, PackageManager.PackageInfoFlags.of(0L));
            }
            String versionName = packageInfo.versionName;
            return new BuildAppVersion(versionName, packageInfo.getLongVersionCode());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown as is. The return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
