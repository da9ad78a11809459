package com.samsung.android.privacy

import android.app.Application
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import app.share.FutureRegistry
import app.share.UpdateNotifier
import app.stubs.TestDevice
import com.samsung.android.privacy.data.Invitation
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.InvitationStatus
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.worker.NotificationBroadcastReceiverJobService
import com.samsung.android.privacy.worker.SenderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask

/** The buttons of the app's notifications, through NotificationBroadcastReceiver and its job service. */
@RunWith(RobolectricTestRunner::class)
class NotificationActionsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("notification-actions-token")
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun boot() = TestDevice.boot(app)

    @Test
    fun cancelASendOpenTheStoreAndRetryAFailedInvitation() {
        val koin = GlobalContext.get()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // Cancel on a send's progress notification stops its task.
        val sending = FutureTask<Unit> {}
        koin.get<FutureRegistry>().put("share-1", sending)
        app.sendBroadcast(
            Intent(SenderService.ACTION_SENDER_SERVICE_CANCEL).setClass(app, NotificationBroadcastReceiver::class.java)
                .putExtra(SenderService.EXTRA_SHARE_ID, "share-1")
        )
        TestDevice.await { sending.isCancelled }
        assertTrue(sending.isCancelled)

        // Update on the update notification: the notification goes and the store opens.
        koin.get<UpdateNotifier>().showUpdateNotification("owner")
        val update = notifications.getNotification("UPDATE_NOTIFICATION_TAG", 9900)
        update.actions.single().actionIntent.send()
        TestDevice.await { notifications.allNotifications.isEmpty() }
        assertTrue(notifications.allNotifications.isEmpty())
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)

        // Retry of a failed invitation: a job sends the files again to the same person.
        val file = File(app.filesDir, "temp/photo.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }
        val photo = FileProvider.getUriForFile(app, "com.samsung.android.privateshare.fileprovider", file)
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { file.inputStream() }
        val failed = Invitation(
            "i-1", "Me", "Bob", "h-bob", 1L, "key", "signature", status = InvitationStatus.FAILED,
            sharedFileUris = photo.toString(), ownerNumber = "h-me"
        )
        val dao = koin.get<InvitationDao>()
        Executors.newSingleThreadExecutor().submit { dao.insert(failed) }.get()
        app.sendBroadcast(
            Intent("com.samsung.android.privacy.ACTION_INVITE_RETRY").setClass(app, NotificationBroadcastReceiver::class.java)
                .putExtra("extra_failed_invitation_hashed_number", "h-bob").putExtra("extra_failed_invitation_owner_number", "h-me")
        )
        TestDevice.await { (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.isNotEmpty() }
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(NotificationBroadcastReceiverJobService::class.java.name, job.service.className)
        val service = Robolectric.buildService(NotificationBroadcastReceiverJobService::class.java).create().get()
        service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
        TestDevice.await { shadowOf(app).peekNextStartedService() != null }
        val resend = shadowOf(app).nextStartedService
        assertEquals(SenderService::class.java.name, resend.component?.className)
        assertEquals("h-bob", (resend.getParcelableArrayExtra("extra_recipients")!!.single() as Recipient).hashedPhoneNumber)
        assertTrue(Executors.newSingleThreadExecutor().submit<List<Invitation>> { dao.get("h-bob", "h-me") }.get().isEmpty())
    }
}
