package app.share

import android.content.Context
import android.os.PowerManager

/**
 * Whether the app is exempt from battery optimizations, so a share keeps running with the screen
 * off. SelectContactsViewModel reads it as its ignoreBatteryOptimizationChecker.
 */
class FileMediaCache(private val context: Context) : ReadinessCheck {
    override fun isEnabled(): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .isIgnoringBatteryOptimizations(context.packageName)
}
