/*
 * Helpers that build a per-process key for a wake lock and replace the value
 * com.google.android.gms with null in work-source and package data.
 */
package wakelock;

import android.os.PowerManager;
import android.text.TextUtils;

import java.util.List;

public class WakeLockNames {

    public static String buildWakeLockKey(PowerManager.WakeLock wakeLock, String tag) {
        // process id in the upper bits, identity of the lock in the lower bits
        String key = String.valueOf((long) android.os.Process.myPid() << 32 | (long) System.identityHashCode(wakeLock));
        String suffix;
        if (TextUtils.isEmpty(tag)) {
            suffix = "";
        } else {
            suffix = tag;
        }

        String suffixText = String.valueOf(suffix);
        // Example: pid 1 and identity hash 5 give 4294967301, and tag x turns it into 4294967301x;
        // an empty or null tag leaves the number alone.
        return suffixText.length() != 0 ? key.concat(suffixText) : new String(key);
    }

    public static List<String> filterWorkSource(List<String> workSource) {
        // Only a list of exactly one entry equal to com.google.android.gms becomes null; null,
        // empty or longer lists pass through unchanged.
        return workSource != null && workSource.size() == 1 && "com.google.android.gms"
                .equals(workSource.get(0)) ? null : workSource;
    }

    public static String filterPackageName(String packageName) {
        return "com.google.android.gms".equals(packageName) ? null : packageName;
    }

}
