/*
 * Receives push payloads delivered as intents carrying "type" and "data" strings, decodes the JSON
 * and passes it to the delegate transaction handler or the delegate transaction response handler.
 * Each start command is submitted to a single-thread executor, which posts it to the injected
 * HandlerThread's looper, so payloads are handled one at a time, in the order they arrive, on that
 * thread. A partial wake lock is held from onCreate until onDestroy, or for at most ten minutes.
 * Every handled intent ends with stopSelf(startId). Handler exceptions are logged and reported to
 * BlockchainApis with the channel id taken from the exception.
 */
package com.samsung.android.privacy.internal.blockchain

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.PowerManager
import blockchain.BlockchainApis
import blockchain.BlockchainLogger.INSTANCE as BlockchainLogger
import blockchain.DelegateTransactionHandler
import blockchain.DelegateTransactionHandler.DelegateTransactionException
import blockchain.DelegateTransactionResponseHandler
import blockchain.DelegateTransactionResponseHandler.DelegateTransactionResponseException
import blockchain.PushChannelSender
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.samsung.android.privacy.internal.blockchain.data.DelegateTransaction
import com.samsung.android.privacy.internal.blockchain.data.DelegateTransactionResponse
import org.koin.android.ext.android.inject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class BlockchainPushService : Service() {

    companion object {
        private const val TAG = "BlockchainPushService"

        /**
         * Ten minutes is 600000 ms, so the wake lock lapses on its own even if onDestroy never
         * runs.
         */
        val WAKE_LOCK_TIMEOUT_MS: Long = TimeUnit.MINUTES.toMillis(10)

        /**
         * The "type" and "data" extras set here are the keys handleIntent reads back; type must
         * equal a PushMessageType name for the payload to be dispatched.
         */
        fun createIntent(context: Context, type: String, data: String): Intent {
            return Intent(context, BlockchainPushService::class.java).apply {
                putExtra("type", type)
                putExtra("data", data)
            }
        }
    }

    private val context: Context by inject()
    private val delegateTransactionHandler: DelegateTransactionHandler by inject()
    private val delegateTransactionResponseHandler: DelegateTransactionResponseHandler by inject()
    private val errorReporter: BlockchainApis by inject()

    private val handlerThread: HandlerThread by inject()
    /**
     * The looper is read when the service object is constructed, so the injected thread must
     * already be started by then.
     */
    private val handler = Handler(handlerThread.looper)
    private var wakeLock: PowerManager.WakeLock? = null

    private lateinit var executorService: ExecutorService

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // The executor is created here, and onStartCommand submits to it, so it must exist before
        // any start command arrives.
        executorService = Executors.newSingleThreadExecutor()

        BlockchainLogger.info(TAG, "", "onCreate")

        acquireWakeLock()
    }

    override fun onDestroy() {
        super.onDestroy()

        BlockchainLogger.info(TAG, "", "onDestroy")

        releaseWakeLock()
        // shutdown lets tasks that are already submitted finish but accepts no new ones.
        executorService.shutdown()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        BlockchainLogger.info(TAG, "", "onStartCommand, $startId")
        // The executor task only re-posts to the handler, so onStartCommand returns at once. Under
        // START_STICKY the system may restart the service with a null intent, which handleIntent
        // treats as nothing to do.
        executorService.submit { postIntent(intent, startId) }
        return START_STICKY
    }

    private fun acquireWakeLock() {
        // Refuses a second acquire, which would replace the held reference without releasing it.
        check(wakeLock == null) { "wakelock can't be null" }
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock =
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.samsung.android.privacy:PushServiceLock")
        wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS)
        this.wakeLock = wakeLock
    }

    private fun releaseWakeLock() {
        check(wakeLock != null) { "wakelock should be initialized" }
        wakeLock?.release()
        wakeLock = null
    }

    private fun postIntent(intent: Intent?, startId: Int) {
        handler.post { handleIntent(intent, startId) }
    }

    /**
     * A missing intent, missing extras, a missing "type" or "data", or an unknown type all skip
     * dispatch and still reach stopSelf. stopSelf(startId) stops the service only if startId is
     * the most recent one, so newer queued intents keep it running.
     */
    private fun handleIntent(intent: Intent?, startId: Int) {
        if (intent?.extras != null) {
            val type = intent.extras?.getString("type")
            val data = intent.extras?.getString("data")

            if (null != type && null != data) {
                // Matches the enum constant's name exactly, for example the string
                // "DELEGATE_TRANSACTION".
                if (type == PushChannelSender.PushMessageType.DELEGATE_TRANSACTION.name) {
                    handleDelegateTransaction(data)
                } else if (type == PushChannelSender.PushMessageType.DELEGATE_TRANSACTION_RESPONSE.name) {
                    handleDelegateTransactionResponse(data)
                } else {
                    BlockchainLogger.warn(TAG, "", "Not BlockchainPushPayload. [$type]")
                }
            }
        }

        stopSelf(startId)
    }

    private fun handleDelegateTransaction(data: String) {
        // Malformed JSON is logged and the payload is dropped.
        val transaction = try {
            Gson().fromJson(data, DelegateTransaction::class.java)
        } catch (e: JsonParseException) {
            BlockchainLogger.error(TAG, "", "onDelegateTransactionReceived parse error", e)
            return
        }

        BlockchainLogger.info(
            TAG,
            transaction.channelId,
            "onDelegateTransactionReceived(${transaction.transaction.hash})"
        )

        try {
            delegateTransactionHandler.handle(transaction)
        } catch (e: DelegateTransactionException) {
            BlockchainLogger.error(
                TAG,
                transaction.channelId,
                "onDelegateTransactionReceived error",
                e
            )
            // A DelegateTransactionException is reported as a deleted channel, using the channel
            // id carried by the exception.
            errorReporter.onChannelDeleted(e.channelId)
        }
    }

    /**
     * Mirrors handleDelegateTransaction, but a handler failure is reported as a leader change for
     * the exception's channel.
     */
    private fun handleDelegateTransactionResponse(data: String) {
        val delegateTransactionResponse = try {
            Gson().fromJson(data, DelegateTransactionResponse::class.java)
        } catch (e: JsonParseException) {
            BlockchainLogger.error(TAG, "", "onDelegateTransactionResponseReceived parse error", e)
            return
        }

        BlockchainLogger.info(
            TAG,
            delegateTransactionResponse.channelId,
            "onDelegateTransactionResponseReceived()"
        )

        try {
            delegateTransactionResponseHandler.handle(delegateTransactionResponse)
        } catch (e: DelegateTransactionResponseException) {
            BlockchainLogger.error(
                TAG,
                delegateTransactionResponse.channelId,
                "onDelegateTransactionResponseReceived error",
                e
            )
            errorReporter.onLeaderChanged(e.channelId)
        }
    }
}
