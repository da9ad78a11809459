/*
 * Wraps Context.bindService and unbindService behind a lazily created process-wide instance. A
 * bind whose intent names a component is first checked against that component's package with a
 * Play services client-library helper, and the bind is refused if the check returns true.
 */
package wakelock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class ConnectionTracker {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile ConnectionTracker instance = null;

    public static final Object lock = new Object();

    public final List<String> excludedServices;

    public final List<String> ignoredServices;

    public final List<String> wakeUpServices;

    public final List<String> emptyServiceList = Collections.emptyList();

    public ConnectionTracker() {
        this.ignoredServices = emptyServiceList;
        this.excludedServices = emptyServiceList;
        this.wakeUpServices = emptyServiceList;
    }

    public static ConnectionTracker getInstance() {
        // Checked again under the lock so that two threads racing here create only one tracker.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        return instance;
    }

    public boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection,
                               int flags) {
        return bindServiceChecked(context, context.getClass().getName(), intent, serviceConnection, flags);
    }

    public void unbindService(Context context, ServiceConnection serviceConnection) {
        // Unbinding runs no check and goes straight to the Context.
        context.unbindService(serviceConnection);
    }

    public final boolean bindServiceChecked(
            Context context,
            String startServiceCallerClassName,
            Intent intent,
            ServiceConnection serviceConnection,
            int flags) {
        ComponentName componentName = intent.getComponent();
        boolean isTargetServiceExported = false;
        // An intent without a component skips the package check, and the bind goes ahead.
        if (componentName != null) {
            isTargetServiceExported = com.google.android.gms.common.util.ClientLibraryUtils.zzc(context, componentName.getPackageName());
        }
        // When ClientLibraryUtils.zzc returns true for the target package, the bind is refused with a warning
        // and false, and bindService is not called.
        if (isTargetServiceExported) {
            Log.w(
                    "ConnectionTracker",
                    "Attempted to bind to a service in a STOPPED package.");
            return false;
        }
        // Returns what Context.bindService reports, so false can mean either the refusal above or
        // a failed bind.
        return context.bindService(intent, serviceConnection, flags);
    }
}
