/*
 * Runs push payloads handed to it by intent on a background thread while keeping the CPU awake.
 * createIntent packs a type and a data string into extras. onStartCommand queues each start on a
 * single-thread executor, so payloads are handled one at a time in arrival order. handleIntent
 * passes the data to the handler that PushHandlerFactory builds for the type. A partial wake lock
 * is taken in onCreate and released in onDestroy, and it lapses on its own after ten minutes.
 */
package com.samsung.android.privacy.worker

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.PowerManager
import app.di.Logger
import app.share.PushHandlerFactory
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject

class PushChannelService : Service() {

    private lateinit var executorService: ExecutorService
    /**
     * Koin's inject returns a Lazy, so the factory and context are resolved on first use on the
     * worker thread, not at construction.
     */
    private val payloadHandler = inject<PushHandlerFactory>()
    private val context = inject<Context>()
    /**
     * Non-null only between acquireWakeLock and releaseWakeLock. Both check this, so each may run
     * only once per service instance.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onBind(intent: Intent?): IBinder? {
        // Service does not support binding.
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Logger.info(TAG, "onCreate")
        executorService = Executors.newSingleThreadExecutor()
        acquireWakeLock()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info(TAG, "onDestroy")
        releaseWakeLock()
        executorService.shutdown()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.info(TAG, "onStartCommand, $startId")
        // Returns at once, and the work and the stopSelf call happen on the executor. With
        // START_STICKY the system may restart the service with a null intent, which handleIntent
        // skips.
        executorService.submit { handleIntent(intent, startId) }
        return START_STICKY
    }

    private fun handleIntent(intent: Intent?, startId: Int) {
        val type = intent?.extras?.getString(PARAMETER_KEY_TYPE)
        val data = intent?.extras?.getString(PARAMETER_KEY_DATA)
        // A missing intent, type or data skips handling but still reaches stopSelf.
        if (type != null && data != null) {
            try {
                payloadHandler.value.create(type)
                    .accept(data)
            } catch (illegalArgumentException: IllegalArgumentException) {
                Logger.error(TAG, "Not PushChannelPayload. [$type]")
            } catch (ioException: IOException) {
                // Retry later through the job scheduler.
                PushChannelJobService.schedule(applicationContext, type, data)
                Logger.warn(TAG, "IOException: $ioException", ioException)
            } catch (stateException: IllegalStateException) {
                Logger.warn(TAG, "error: $stateException", stateException)
            } catch (exception: Exception) {
                Logger.error(TAG, "error: $exception", exception)
            }
        }
        // stopSelf(startId) stops the service only if no later start has arrived, so queued
        // payloads still run before onDestroy shuts the executor down.
        stopSelf(startId)
    }

    private fun acquireWakeLock() {
        check(wakeLock == null) { "wakelock can't be null" }
        val pm = context.value.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.samsung.android.privacy:pushChannelLock")
            .apply { acquire(WAKE_LOCK_TIMEOUT_MS) }
    }

    private fun releaseWakeLock() {
        checkNotNull(wakeLock) { "wakelock should be initialized" }
        wakeLock?.run {
            release()
            wakeLock = null
        }
    }

    companion object {

        private const val TAG = "PushChannelService"
        private const val PARAMETER_KEY_TYPE = "parameterKeyType"
        private const val PARAMETER_KEY_DATA = "parameterKeyData"
        private val WAKE_LOCK_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(10)

        fun createIntent(context: Context, type: String, data: String): Intent {
            return Intent(context, PushChannelService::class.java).apply {
                putExtra(PARAMETER_KEY_TYPE, type)
                putExtra(PARAMETER_KEY_DATA, data)
            }
        }
    }
}
