package app.share

import android.content.Context
import android.os.PowerManager

/**
 * The check FileMediaCacheFactory hands out as a ReadinessCheck: whether the app is exempt from
 * battery optimizations (SelectContactsViewModel.checkIgnoreBatteryOptimize, answered with
 * Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS when it is not).
 */
class FileMediaCache(private val context: Context) : ReadinessCheck {
    override fun isEnabled(): Boolean =
        context.getSystemService(PowerManager::class.java)?.isIgnoringBatteryOptimizations(context.packageName) ?: false
}
