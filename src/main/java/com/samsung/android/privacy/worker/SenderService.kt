/*
 * Runs each send request as a foreground service job. onStartCommand reads the request's extras,
 * registers a FutureTask under a new share id and queues it on a single background thread. execute
 * then performs the transfer through ShareExecutor and updates one shared progress notification.
 * The FutureRegistry, locked with synchronized, holds the running and queued shares, and whether
 * it is empty decides when the foreground notification starts and when it is removed. A null
 * intent and a finished share both end with stopSelf for their own start id.
 */
package com.samsung.android.privacy.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import app.di.Logger
import app.share.FutureRegistry
import app.share.SenderTask
import app.share.ShareIdGenerator
import app.share.SubscribedPhoneNumberGetter
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privateshare.R
import org.koin.android.ext.android.inject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask

/**
 * Sends files as a foreground service: to recipients and members (share intent) or into one
 * channel (channel intent). Each start gets a share id; the work runs as a SenderTask on one
 * background thread, its Future is kept in the FutureRegistry under the share id so that the
 * progress notification's cancel action (NotificationBroadcastReceiver,
 * ACTION_SENDER_SERVICE_CANCEL + extra_share_id) can interrupt it.
 */
class SenderService : Service() {

    /**
     * Resolved lazily by Koin on first access, which for all four happens in onStartCommand or in
     * execute.
     */
    private val shareExecutor: ShareExecutor by inject()
    private val futureRegistry: FutureRegistry by inject()
    private val shareIdGenerator: ShareIdGenerator by inject()
    private val subscribedPhoneNumberGetter: SubscribedPhoneNumberGetter by inject()

    /**
     * A single thread runs the shares one at a time, in the order their starts arrived, so one
     * progress notification is enough.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Looked up again on each access. It is used from both the main thread and the executor
     * thread.
     */
    private val notificationManager: NotificationManager
        get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The hashed number is used twice: it is the input to the share id and it is passed on to the
     * recipients path.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.info(TAG, "onStartCommand $startId")
        if (intent == null) {
            // A null intent carries no share, so this start is stopped and nothing is registered.
            stopSelf(startId)
            return START_NOT_STICKY
        }

        // The hashed number is needed to derive the share id, so it is read first.
        val myHashedPhoneNumber = subscribedPhoneNumberGetter.getSubscribedHashedPhoneNumber()
        val shareId = shareIdGenerator.generateShareId(myHashedPhoneNumber)
        val channelId = intent.getStringExtra(EXTRA_CHANNEL_ID)
        // Extras that are absent become empty arrays through typed. A channel intent therefore
        // gives empty recipients and members, and a share intent gives a null channelId.
        val recipients = intent.getParcelableArrayExtra(EXTRA_RECIPIENTS).typed<Recipient>()
        val members = intent.getParcelableArrayExtra(EXTRA_MEMBERS).typed<Member>()
        val sharedFiles = intent.getParcelableArrayExtra(EXTRA_FILES).typed<SharedFile>()

        createChannel()
        // One notification shows the running share; a share queued behind it takes the
        // notification over when it starts.
        val task: FutureTask<Unit>
        // The emptiness check and put share a lock with the removal in execute's finally block.
        // Example: for start 1 the registry is empty, so it calls startForeground. For start 2,
        // while share 1 runs, the registry holds one entry, so it skips startForeground. Share 2
        // takes the notification over when its execute posts progress 0.
        synchronized(futureRegistry) {
            if (futureRegistry.getAll().isEmpty()) {
                val notification = buildProgressNotification(shareId, 0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                } else {
                    startForeground(NOTIFICATION_ID, notification)
                }
            }

            // Registered before it can run, so the task's own removal always comes after.
            task = FutureTask<Unit>(
                SenderTask(
                    this, shareId, myHashedPhoneNumber, channelId, recipients, members,
                    sharedFiles, intent, startId
                ),
                Unit
            )
            // The task is registered under its share id so the cancel receiver can find this
            // Future and interrupt it.
            futureRegistry.put(shareId, task)
        }
        // Queued outside the lock, so the main thread never waits on the executor while holding
        // the registry.
        executor.execute(task)
        // If the process is killed, the system does not restart the service or redeliver this
        // intent.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Interrupts the share that is running and drops the ones still queued.
        executor.shutdownNow()
        super.onDestroy()
    }

    private fun execute(
        shareId: String,
        myHashedPhoneNumber: String,
        channelId: String?,
        recipients: Array<Recipient>,
        members: Array<Member>,
        sharedFiles: Array<SharedFile>,
        intent: Intent,
        startId: Int
    ) {
        // Progress updates rebuild the notification under the same NOTIFICATION_ID, so they
        // replace it rather than stack up.
        val callback = ShareExecutor.ProgressCallback { id, progress ->
            notificationManager.notify(NOTIFICATION_ID, buildProgressNotification(id, progress))
        }
        // Reposts progress 0 for this share id, so a share that was queued takes over the
        // notification and its cancel action.
        notificationManager.notify(NOTIFICATION_ID, buildProgressNotification(shareId, 0))
        try {
            // A channel id chooses the channel path; without one the share goes to recipients and
            // members.
            if (channelId != null) {
                shareExecutor.executeForChannel(shareId, channelId, sharedFiles, callback)
            } else {
                val failedRecipient = shareExecutor.executeForRecipients(
                    myHashedPhoneNumber, shareId, recipients, members, sharedFiles,
                    intent.getLongExtra(EXTRA_EXPIRY_AT, 0L), callback
                )
                // Recipients returned as not registered still get a failure notification even
                // though the call returned normally.
                notifyFailure(shareId, failedRecipient.notRegisterRecipients)
            }
            Logger.info(TAG, "share done: $shareId")
        } catch (e: ShareExecutor.SendFailedException) {
            Logger.error(TAG, "share failed: $shareId", e)
            // The exception carries the recipients whose invitation failed, and they are named in
            // the notification.
            notifyFailure(shareId, e.failedInvitationRecipients)
        } catch (e: Exception) {
            // A cancelled share ends here too (interrupted transfer); its cards are already gone.
            Logger.error(TAG, "share failed: $shareId", e)
        } finally {
            synchronized(futureRegistry) {
                // Removal and the emptiness check run under the same lock as onStartCommand's put.
                // The notification is removed only when no other share is registered.
                futureRegistry.remove(shareId)
                if (futureRegistry.getAll().isEmpty()) {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                }
            }
            // stopSelf(startId) stops the service only if this is the latest start. Example: with
            // starts 1 and 2, finishing share 1 leaves the service running, and finishing share 2
            // stops it.
            stopSelf(startId)
        }
    }

    private fun notifyFailure(shareId: String, recipients: List<Recipient>) {
        // An empty list posts nothing.
        if (recipients.isEmpty()) return
        val names = recipients.joinToString(", ") { it.displayName }
        val notification = NotificationCompat.Builder(this, ERRORS_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_notify_private_share)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.notification_send_fail_desc, names))
            .setAutoCancel(true)
            .build()
        // The notification is tagged with the share id, so failures of different shares do not
        // replace each other.
        notificationManager.notify(shareId, ERROR_NOTIFICATION_ID, notification)
    }

    private fun createChannel() {
        // Each channel is created only if it is missing, so calling this on every start is
        // harmless. Progress uses low importance and errors use default importance.
        if (notificationManager.getNotificationChannel(BEING_SHARED_CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    BEING_SHARED_CHANNEL_ID,
                    getString(R.string.notification_being_shared),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
        if (notificationManager.getNotificationChannel(ERRORS_CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    ERRORS_CHANNEL_ID,
                    getString(R.string.notification_errors),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }

    /**
     * progress is a percentage, from 0 to 100, against a maximum of 100.
     */
    private fun buildProgressNotification(shareId: String, progress: Int) =
        NotificationCompat.Builder(this, BEING_SHARED_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_notify_private_share)
            .setContentTitle(getString(R.string.notification_file_upload_title))
            .setProgress(100, progress, false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .addAction(
                0,
                getString(R.string.button_cancel),
                PendingIntent.getBroadcast(
                    this,
                    shareId.hashCode(),
                    Intent(ACTION_SENDER_SERVICE_CANCEL)
                        .setClassName(this, RECEIVER_CLASS)
                        .putExtra(EXTRA_SHARE_ID, shareId),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()

    companion object intentFactory {
        private const val TAG = "SenderService"

        // Public so that the receiver can match the action and read the share id.
        const val ACTION_SENDER_SERVICE_CANCEL = "com.samsung.android.privacy.ACTION_SENDER_SERVICE_CANCEL"
        const val EXTRA_SHARE_ID = "extra_share_id"
        private const val EXTRA_RECIPIENTS = "extra_recipients"
        private const val EXTRA_MEMBERS = "extra_members"
        private const val EXTRA_FILES = "extra_files"
        private const val EXTRA_EXPIRY_AT = "extra_expiry_at"
        private const val EXTRA_CHANNEL_ID = "extra_channel_id"
        private const val RECEIVER_CLASS = "com.samsung.android.privacy.NotificationBroadcastReceiver"

        // The ids and notification id of NotificationChannelManager's BEING_SHARED and ERRORS.
        private const val BEING_SHARED_CHANNEL_ID = "1"
        private const val ERRORS_CHANNEL_ID = "6"
        private const val NOTIFICATION_ID = 7889991
        private const val ERROR_NOTIFICATION_ID = 7889996

        // No channel id is set, so the service takes the recipients path.
        fun createShareIntent(
            context: Context,
            recipients: Array<Recipient>,
            members: Array<Member>,
            files: Array<SharedFile>,
            expiryAt: Long
        ): Intent = Intent(context, SenderService::class.java)
            .putExtra(EXTRA_RECIPIENTS, recipients)
            .putExtra(EXTRA_MEMBERS, members)
            .putExtra(EXTRA_FILES, files)
            .putExtra(EXTRA_EXPIRY_AT, expiryAt)

        // No recipients, members or expiry are set, so those arrive as empty arrays and 0L.
        fun createChannelIntent(context: Context, channelId: String, files: Array<SharedFile>): Intent =
            Intent(context, SenderService::class.java)
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putExtra(EXTRA_FILES, files)

        /** Runs one share on the calling thread; SenderTask calls it on the service's executor. */
        @JvmStatic
        fun execute(
            service: SenderService,
            shareId: String,
            myHashedPhoneNumber: String,
            channelId: String?,
            recipients: Array<Recipient>,
            members: Array<Member>,
            sharedFiles: Array<SharedFile>,
            intent: Intent,
            startId: Int
        ) = service.execute(shareId, myHashedPhoneNumber, channelId, recipients, members, sharedFiles, intent, startId)

        // Each element is cast to T. An element of another type throws ClassCastException, and a
        // null array gives an empty one.
        private inline fun <reified T : Parcelable> Array<Parcelable>?.typed(): Array<T> =
            this?.map { it as T }?.toTypedArray() ?: emptyArray()
    }
}
