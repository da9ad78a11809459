/*
 * Signs up a device, then presses four notification actions in turn and checks each one's effect.
 * Each press goes through a broadcast to NotificationBroadcastReceiver or through the
 * notification's own PendingIntent. The effects are: a registered send task is cancelled; the
 * update notification is cleared and a view intent starts; a failed invitation is resent through
 * SenderService and removed from the store; and a channel is left after a SIM-change notice.
 * Actions that need the network are scheduled as jobs, which runJob finds by their action extra
 * and runs through NotificationBroadcastReceiverJobService directly. Room is reached only through
 * bg.
 */
package com.samsung.android.privacy

import android.app.Application
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.content.FileProvider
import app.share.FutureRegistry
import app.share.UpdateNotifier
import app.stubs.TestDevice
import app.share.PushChannelSender
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.ChangedSimStatus
import com.samsung.android.privacy.data.Channel
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.Invitation
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.worker.PushChannelService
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

/** The buttons of the app's notifications, through NotificationBroadcastReceiver and, for network work, its job service. */
@RunWith(RobolectricTestRunner::class)
class NotificationActionsTest {
    /**
     * Runs before the Application is created, so the token and server settings are in place when
     * the app starts.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("notification-actions-token")
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Runs for each test, after the Application exists, because boot needs it.
     */
    @Before
    fun boot() = TestDevice.boot(app)

    @Test
    fun cancelASendOpenTheStoreRetryAFailedInvitationAndDisconnect() {
        TestDevice.signUp()
        val koin = GlobalContext.get()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // Cancel on a send's progress notification stops its task.
        val sending = FutureTask<Unit> {}
        // A task that does nothing, registered under the share ID that the cancel intent carries;
        // the receiver looks it up there.
        koin.get<FutureRegistry>().put("share-1", sending)
        app.sendBroadcast(
            Intent(SenderService.ACTION_SENDER_SERVICE_CANCEL).setClass(app, NotificationBroadcastReceiver::class.java)
                .putExtra(SenderService.EXTRA_SHARE_ID, "share-1")
        )
        // await idles the main looper between checks, which gives the receiver its chance to run.
        TestDevice.await { sending.isCancelled }
        assertTrue(sending.isCancelled)

        // Update on the update notification: the notification goes and the store opens.
        koin.get<UpdateNotifier>().showUpdateNotification("owner")
        // The tag and ID the update notifier posts with. If nothing was posted under them this
        // returns null, and the next line fails.
        val update = notifications.getNotification("UPDATE_NOTIFICATION_TAG", 9900)
        update.actions.single().actionIntent.send()
        TestDevice.await { notifications.allNotifications.isEmpty() }
        assertTrue(notifications.allNotifications.isEmpty())
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)

        // Retry of a failed invitation: a job sends the files again to the same person.
        val file = File(app.filesDir, "temp/photo.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }
        // A content URI for the file, registered with the shadow resolver so that opening it
        // yields the file's bytes.
        val photo = FileProvider.getUriForFile(app, "com.samsung.android.privateshare.fileprovider", file)
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { file.inputStream() }
        // A FAILED invitation to h-bob owned by h-me, the same pair the retry broadcast's extras
        // name.
        val failed = Invitation(
            "i-1", "Me", "Bob", "h-bob", 1L, "key", "signature", status = InvitationStatus.FAILED,
            sharedFileUris = photo.toString(), ownerNumber = "h-me"
        )
        val dao = koin.get<InvitationDao>()
        bg { dao.insert(failed) }
        app.sendBroadcast(
            Intent("com.samsung.android.privacy.ACTION_INVITE_RETRY").setClass(app, NotificationBroadcastReceiver::class.java)
                .putExtra("extra_failed_invitation_hashed_number", "h-bob").putExtra("extra_failed_invitation_owner_number", "h-me")
        )
        // The retry broadcast only schedules a job, and running that job is what starts
        // SenderService for the resend.
        runJob("com.samsung.android.privacy.ACTION_INVITE_RETRY")
        TestDevice.await { shadowOf(app).peekNextStartedService() != null }
        val resend = shadowOf(app).nextStartedService
        assertEquals(SenderService::class.java.name, resend.component?.className)
        assertEquals("h-bob", (resend.getParcelableArrayExtra("extra_recipients")!!.single() as Recipient).hashedPhoneNumber)
        // The failed record is deleted once it has been resent.
        assertTrue(bg { dao.get("h-bob", "h-me") }.isEmpty())

        // Disconnect on the notice that Carl's SIM changed: the conversation with Carl is left.
        val me = koin.get<AppPreferenceStorage>().sharedPreferences.getString("KEY_HASHED_PHONE_NUMBER", null)!!
        val db = koin.get<AppDatabase>()
        bg {
            // An active channel with this device and Carl as its only members, so the disconnect
            // has something to leave.
            db.channelDao.insert(Channel("c-carl", 0, "myKey", ChannelStatus.ACTIVE, 20L))
            db.memberDao.insert(Member(me, "myKey", "c-carl", "Me"))
            db.memberDao.insert(Member("h-carl", "carlKey", "c-carl", "Carl"))
        }
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1) // pushes are taken only then
        // Queues the SIM-change notice for this device. deliverPushes then hands it to the
        // messaging service, which starts PushChannelService.
        koin.get<PushChannelSender>().sendChangedSimStatus(me, ChangedSimStatus(me, "h-carl", "5678"))
        TestDevice.deliverPushes()
        // That service is only started, not run, so it is built and run here; it posts the notice
        // tagged with Carl's hashed number.
        Robolectric.buildService(PushChannelService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        TestDevice.await { notifications.getNotification("h-carl", 7889995) != null }
        notifications.getNotification("h-carl", 7889995).actions.single().actionIntent.send()
        runJob("com.samsung.android.privacy.ACTION_DISCONNECT")
        // The channel's status is read off the main thread and becomes EXITED once the disconnect
        // job has left the channel.
        TestDevice.await { bg { db.channelDao.get("c-carl")!!.status } == ChannelStatus.EXITED }
        assertEquals(ChannelStatus.EXITED, bg { db.channelDao.get("c-carl")!!.status })
        // The SIM-change notice is dismissed along with the disconnect.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    /** Room refuses the main thread. */
    private fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T>(block).get()

    /** Runs the job the receiver scheduled for [action], as JobScheduler would. */
    private fun runJob(action: String) {
        // The receiver schedules jobs with the action in the parameterKeyAction extra, which is
        // how the job is found below.
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Polls, idling the looper, until the receiver has scheduled the job. single then insists
        // that exactly one pending job matches.
        TestDevice.await { scheduler.allPendingJobs.any { it.extras.getString("parameterKeyAction") == action } }
        val job = scheduler.allPendingJobs.single { it.extras.getString("parameterKeyAction") == action }
        assertEquals(NotificationBroadcastReceiverJobService::class.java.name, job.service.className)
        // JobParameters are built with only the job's ID and extras; every other argument is null,
        // false or 0.
        Robolectric.buildService(NotificationBroadcastReceiverJobService::class.java).create().get()
            .onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
    }
}
