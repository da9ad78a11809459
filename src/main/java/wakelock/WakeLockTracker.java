/*
 * Reports selected wake-lock events by sending a WakeLockEvent in a service intent, gated by a
 * static enable flag. logEvent forwards to logEventAt with a zero timeout. logEventAt checks
 * isEnabled, logs an error for a missing key, and builds and sends an event only for four event
 * types.
 */
package wakelock;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.List;

import com.google.android.gms.common.util.zza;

public class WakeLockTracker {

    public static boolean initialized = false;

    /**
     * Null until isEnabled first runs, which replaces null with FALSE.
     */
    public static Boolean enabledFlag = null;

    public static WakeLockTracker instance = new WakeLockTracker();

    public WakeLockTracker() {
    }

    public static WakeLockTracker getInstance() {
        return instance;
    }

    public static void sendEvent(Context context, WakeLockEvent event) {
        try {
            context.startService((new Intent()).setComponent(ServiceComponents.component)
                    .putExtra("com.google.android.gms.common.stats.EXTRA_LOG_EVENT", event));
        } catch (Exception e) {
            // A failure to start the service is logged with Log.wtf rather than passed up to the
            // code that logged the wake lock.
            Log.wtf("WakeLockTracker", e);
        }

    }

    public void logEvent(Context context, String wakeLockKey, int eventType, String wakeLockName, String secondaryName,
                         String extraName, int wakeLockType, List<String> workSource) {
        logEventAt(context, wakeLockKey, eventType, wakeLockName, secondaryName, extraName, wakeLockType, workSource, 0L);
    }

    public void logEventAt(Context context, String wakeLockKey, int eventType, String wakeLockName, String secondaryName,
                           String extraName, int wakeLockType, List<String> workSource, long timeout) {
        // Unless enabledFlag has been set to TRUE from outside, isEnabled returns false and
        // nothing is logged or sent.
        if (!isEnabled()) {
            return;
        }
        String message;
        if (TextUtils.isEmpty(wakeLockKey)) {
            // A null key becomes the text null, so the log reads missing wakeLock key. null; an
            // empty key leaves just missing wakeLock key.
            message = String.valueOf(wakeLockKey);
            Log.e("WakeLockTracker",
                    message.length() != 0 ? "missing wakeLock key. ".concat(message)
                            : new String("missing wakeLock key. "));
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // Any other event type is dropped without a log once the key check passes.
            if (7 == eventType || 8 == eventType || 10 == eventType || 11 == eventType) {
                // filterWorkSource and filterPackageName store the gms package, and a work source
                // made of it alone, as null.
                WakeLockEvent event = new WakeLockEvent(currentTimeMillis, eventType, wakeLockName, wakeLockType,
                        WakeLockNames.filterWorkSource(workSource),
                        wakeLockKey, SystemClock.elapsedRealtime(),
                        zza.zzg(context), secondaryName,
                        WakeLockNames.filterPackageName(context.getPackageName()),
                        zza.zzh(context), timeout, extraName, false);
                sendEvent(context, event);
            }

        }
    }

    public static boolean isEnabled() {
        if (enabledFlag == null) {
            enabledFlag = Boolean.FALSE;
        }
        return enabledFlag;
    }

}
