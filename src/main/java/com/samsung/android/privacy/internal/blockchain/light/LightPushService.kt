/*
 * Receives consensus messages that arrive as push payloads and passes each one to the light
 * message dispatcher. Each start request carries a type name and a JSON body. onStartCommand hands
 * the request to a single-thread executor, which posts it to a handler on a thread supplied by
 * Koin. There handlePayload parses the body into the matching message class, dispatches it and
 * calls stopSelf for that start id. A partial wake lock taken in onCreate and released in
 * onDestroy keeps the CPU awake while the service lives, up to a ten-minute timeout.
 */
package com.samsung.android.privacy.internal.blockchain.light

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.PowerManager
import com.google.gson.Gson
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlock
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlockResponse
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlock
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlockResponse
import consensus.LightLogger
import consensus.LightMessageDispatcher
import consensus.PushTransportSender
import org.koin.android.ext.android.getKoin
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class LightPushService : Service() {
    /**
     * Resolved from Koin on first use and needed only to reach the power service when the wake
     * lock is taken.
     */
    private val context : Context by lazy { getKoin().get<Context>() }
    private val pushHandler : LightMessageDispatcher by lazy {
        getKoin().get<LightMessageDispatcher>()
    }

    private val handlerThread : HandlerThread by lazy {
        getKoin().get<HandlerThread>()
    }
    /**
     * This is built while the service is constructed, so the handler thread is fetched from Koin
     * then and not lazily. All payload handling runs on that thread's looper, one message at a
     * time, in the order the messages were posted.
     */
    private val handler = Handler(handlerThread.looper)

    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var executorService : ExecutorService

    private fun postPayloadHandling(intent : Intent?, startId : Int) {
        // This moves the work from the executor thread to the handler thread, and the intent and
        // start id travel with the posted runnable.
        handler.post {
            handlePayload(intent, startId)
        }
    }

    private fun handlePayload(intent: Intent?, startId : Int) {
        // A null intent, as after a sticky restart, or one missing either extra skips dispatch but
        // still reaches stopSelf.
        if (intent?.extras?.getString("type") != null && intent.extras?.getString("data") != null) {
            // The type is matched against enum constant names, so a payload of type "APPEND_BLOCK"
            // has its data parsed as AppendBlock and sent to dispatchAppendBlock.
            if (intent.extras?.getString("type") == PushTransportSender.MessageType.PROPOSE_BLOCK.name) {
                pushHandler.dispatchProposeBlock(Gson().fromJson(intent.extras?.getString("data"), ProposeBlock::class.java))
            } else if (intent.extras?.getString("type") == PushTransportSender.MessageType.PROPOSE_BLOCK_RESPONSE.name) {
                pushHandler.dispatchProposeBlockResponse(Gson().fromJson(intent.extras?.getString("data"), ProposeBlockResponse::class.java))
            } else if (intent.extras?.getString("type") == PushTransportSender.MessageType.APPEND_BLOCK.name) {
                pushHandler.dispatchAppendBlock(Gson().fromJson(intent.extras?.getString("data"), AppendBlock::class.java))
            } else if (intent.extras?.getString("type") == PushTransportSender.MessageType.APPEND_BLOCK_RESPONSE.name) {
                pushHandler.dispatchAppendBlockResponse(Gson().fromJson(intent.extras?.getString("data"), AppendBlockResponse::class.java))
            } else {
                LightLogger.INSTANCE.warn("LightPushService", "", "Not Light PushPayload. [${intent.extras?.getString("type")}]", null)
            }
        }
        // stopSelf with a start id stops the service only if no later start request has arrived,
        // so a burst of pushes keeps it running until the last one is handled.
        stopSelf(startId)
    }

    private fun acquireWakeLock() {
        // The lock is taken once per service instance, and this check throws if one is already
        // held.
        check(wakeLock == null) { "wakelock can't be null" }
        val powerManager: PowerManager = context.getSystemService(POWER_SERVICE) as PowerManager
        val lock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK, "com.samsung.android.privacy:PushServiceLock"
        )
        // The timeout bounds how long the CPU stays held if onDestroy never runs.
        lock.acquire(wakeLockTimeoutMs)
        wakeLock = lock
    }

    private fun releaseWakeLock() {
        check(wakeLock != null) { "wakelock should be initialized" }
        wakeLock!!.release()
        wakeLock = null
    }

    companion object {
        /**
         * Ten minutes is 600000 ms.
         */
        val wakeLockTimeoutMs = TimeUnit.MINUTES.toMillis(10)
        /**
         * Builds an intent using the same "type" and "data" extra keys that handlePayload reads
         * back.
         */
        fun createIntent(context: Context, type: String, data: String): Intent {
            val intent = Intent(context, LightPushService::class.java)
            intent.putExtra("type", type)
            intent.putExtra("data", data)
            return intent
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        executorService = Executors.newSingleThreadExecutor()
        LightLogger.INSTANCE.info("LightPushService", "", "onCreate", null)
        acquireWakeLock()
    }

    override fun onDestroy() {
        super.onDestroy()
        LightLogger.INSTANCE.info("LightPushService", "", "onDestroy", null)
        releaseWakeLock()
        executorService.shutdown()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LightLogger.INSTANCE.info("LightPushService", "", "onStartCommand, $startId", null)
        // onStartCommand runs on the main thread, and the executor and handler keep parsing and
        // dispatch off that thread.
        executorService.submit {
            postPayloadHandling(intent, startId)
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which handlePayload tolerates.
        return START_STICKY
    }
}
