/*
 * Started service that handles a SIM-changed push message in the background. Each start command is
 * queued on a single-thread executor, which looks up the stored phone number for the current
 * hashed subscriber number and sends a changed-SIM status through the push channel sender. A
 * partial wake lock, taken in onCreate and released in onDestroy, keeps the CPU awake while queued
 * work runs, capped by a ten-minute timeout. newIntent builds the start intent with the two extras
 * that onStartCommand reads, and each task stops the service for its own start id when done.
 */
package com.samsung.android.privacy.worker

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.PowerManager
import app.share.PushChannelSender
import app.share.SubscribedPhoneNumberGetter
import app.di.Logger
import com.samsung.android.privacy.data.ChangedSimStatus
import com.samsung.android.privacy.data.SubscriptionDao
import org.koin.android.ext.android.inject
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal class ChangedDeviceStatusService : Service() {

    /**
     * Created in onCreate; being single-threaded, it runs start commands one at a time in arrival
     * order.
     */
    private lateinit var executorService: ExecutorService
    /**
     * Non-null only between acquireWakeLock and releaseWakeLock; both check this so each acquire
     * pairs with exactly one release.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    private val context: Context by inject()
    private val statusNotifier: PushChannelSender by inject()
    private val simInfoProvider: SubscribedPhoneNumberGetter by inject()
    private val subscriptionDao: SubscriptionDao by inject()

    private fun acquireWakeLock() {
        check(wakeLock == null) { "wakelock can't be null" }

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "com.samsung.android.privacy:changedDeviceLock"
        ).apply {
            // Acquired with a timeout, so the lock lapses after WAKELOCK_TIMEOUT even if onDestroy
            // never runs.
            acquire(WAKELOCK_TIMEOUT)
        }
    }

    private fun releaseWakeLock() {
        checkNotNull(wakeLock) { "wakelock should be initialized" }.release()
        // Cleared so a later acquireWakeLock call passes its null check.
        wakeLock = null
    }

    override fun onBind(p0: Intent?): IBinder? = null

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

        executorService.submit {
            // Both extras must be present; otherwise the task skips straight to stopSelf.
            val pushChannelType = intent?.extras?.getString("parameterKeyType")
            if (pushChannelType != null) {
                val pushChannelBody = intent?.extras?.getString("parameterKeyData")
                if (pushChannelBody != null) {
                    try {
                        // Only the STATUS_CHANGED_SIM type does anything; other types fall through
                        // and are ignored.
                        when (pushChannelType) {
                            "STATUS_CHANGED_SIM" -> {
                                val hashedSpn = simInfoProvider.getSubscribedHashedPhoneNumber()
                                // Null when no stored subscription matches the hashed number.
                                val phoneNumber = subscriptionDao.getByHashedPhoneNumber(hashedSpn)?.phoneNumber
                                // A missing stored phone number throws IllegalArgumentException,
                                // which is caught below.
                                statusNotifier.sendChangedSimStatus(
                                    pushChannelBody,
                                    ChangedSimStatus(
                                        pushChannelBody,
                                        hashedSpn,
                                        requireNotNull(phoneNumber) { "phoneNumber is null" }
                                    )
                                )
                            }
                        }
                    } catch (e: IOException) {
                        // Send failures are logged but not retried; the service still stops for
                        // this start id.
                        Logger.warn(TAG, "IOException.", e)
                    } catch (e: IllegalArgumentException) {
                        Logger.warn(TAG, "IllegalArgumentException.", e)
                    }
                }
            }
            // Stops the service only if startId is the latest one received, so a newer queued
            // command keeps it alive until its own task finishes.
            stopSelf(startId)
        }
        // START_STICKY asks the system to recreate the service if it is killed; on such a restart
        // the intent is null, and the task then only calls stopSelf.
        return START_STICKY
    }

    companion object {
        private const val TAG = "ChangedDeviceStatusService"

        /**
         * Ten minutes, which is 600,000 milliseconds.
         */
        private val WAKELOCK_TIMEOUT = TimeUnit.MINUTES.toMillis(10)

        /**
         * Pairs with onStartCommand: the type goes under parameterKeyType and the message body
         * under parameterKeyData.
         */
        fun newIntent(context: Context, type: String, data: String): Intent {
            return Intent(context, ChangedDeviceStatusService::class.java)
                .putExtra("parameterKeyType", type)
                .putExtra("parameterKeyData", data)
        }
    }
}
