package com.samsung.android.privacy.view

import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutManagerCompat
import app.stubs.OtherDevice
import app.stubs.PushStandIn
import app.stubs.TestDevice
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.Contact
import com.samsung.android.privacy.transport.GlobalFirebaseMessagingService
import com.samsung.android.privacy.worker.NotificationBroadcastReceiverJobService
import com.samsung.android.privacy.worker.SendDataGetter
import com.samsung.android.privacy.worker.SenderService
import com.samsung.android.privateshare.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A recent person as a direct-share target: once B has allowed A's invitation (from its notification),
 * A publishes the conversation as a sharing shortcut after sign-in, and a photo shared to it goes through
 * the conversation's history and file sheet into the conversation (into the running app, and reaching B;
 * then from a cold start); back from the conversation reaches home once, without the share again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DirectShareTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("direct-share-a")

        fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T>(block).get()

        /** Takes this phone's pushes and runs the services and jobs they start, as Android would, until quiet. */
        fun pump(): String {
            val app = RuntimeEnvironment.getApplication()
            val messaging = Robolectric.buildService(GlobalFirebaseMessagingService::class.java).create().get()
            val scheduler = app.getSystemService(JobScheduler::class.java)
            var quiet = 0
            while (quiet < 10) {
                var busy = PushStandIn.deliver(messaging) > 0
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
                while (true) {
                    val intent = shadowOf(app).nextStartedService ?: break
                    @Suppress("UNCHECKED_CAST")
                    Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
                    busy = true
                }
                for (job in scheduler.allPendingJobs.filter { it.service.className == NotificationBroadcastReceiverJobService::class.java.name }) {
                    scheduler.cancel(job.id)
                    Robolectric.buildService(NotificationBroadcastReceiverJobService::class.java).create().get()
                        .onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
                    busy = true
                }
                quiet = if (busy) 0 else quiet + 1
                Thread.sleep(200)
            }
            return channelStatus()
        }

        fun channelStatus(): String = bg { GlobalContext.get().get<AppDatabase>().channelDao.get().joinToString { "${it.id} ${it.status}" } }
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun boot() = TestDevice.boot(app)

    /** B: a second phone, answering from its notifications. */
    class PhoneB : OtherDevice.Phone() {
        fun signUp(): String {
            TestDevice.signUp()
            return GlobalContext.get().get<AppPreferenceStorage>().sharedPreferences.getString("KEY_HASHED_PHONE_NUMBER", null)!!
        }

        fun pump(): String = DirectShareTest.pump()
        fun cards(): String = bg { GlobalContext.get().get<AppDatabase>().fileLogCardDao.get() }.sortedBy { it.fileName }
            .joinToString { "${it.channelId} ${it.eventType} ${it.fileStatus} ${it.fileName}" }

        /** Allow on the invitation's notification. */
        fun accept(): String {
            val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
            notifications.allNotifications.single { it.actions?.size == 2 }.actions[1].actionIntent.send()
            return pump()
        }
    }

    private fun photo(name: String) = File(app.filesDir, "temp/$name").let { file ->
        file.parentFile!!.mkdirs()
        file.writeText(name)
        FileProvider.getUriForFile(app, "com.samsung.android.privateshare.fileprovider", file)
            .also { shadowOf(app.contentResolver).registerInputStreamSupplier(it) { file.inputStream() } }
    }

    private fun share(name: String, channelId: String) =
        Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, photo(name)).putExtra(Intent.EXTRA_SHORTCUT_ID, channelId)

    /** Lets frames run (real time too: the app's background work) until [done], at most [seconds]. */
    private fun settle(seconds: Int, done: () -> Boolean) = TestDevice.await(seconds) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); done() }

    /**
     * The shared photo goes from the conversation's file sheet into the channel; one back press from the
     * conversation reaches home, which doesn't open the conversation and
     * its file sheet again, and the next back press leaves the app.
     */
    private fun sentThenBackToHomeAndOut(activity: MainActivity, channelId: String) {
        val destination = { activity.navController.currentDestination?.id }
        val back = { activity.onBackPressedDispatcher.onBackPressed(); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        settle(30) { destination() == R.id.historyFragment && shadowOf(app).peekNextStartedService() != null }
        assertEquals(R.id.historyFragment, destination())
        assertEquals(channelId, shadowOf(app).peekNextStartedService().getStringExtra("extra_channel_id"))
        pump()
        back()
        settle(5) { destination() != R.id.homeAndHistoryTwoPaneFragment || shadowOf(app).peekNextStartedService() != null }
        assertEquals(R.id.homeAndHistoryTwoPaneFragment, destination())
        assertNull(shadowOf(app).peekNextStartedService())
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shortcutToARecentPersonSendsIntoTheirConversation() {
        OtherDevice(PhoneB::class.java, "+821077778888", "direct-share-b").use { b ->
            // A shares a photo with B (by B's private number); B allows the invitation; the phones set up the conversation.
            val bNumber = b.run("signUp")
            TestDevice.signUp()
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.POST_NOTIFICATIONS)
            val data = bg { GlobalContext.get().get<SendDataGetter>().buildSendData(listOf(Contact(null, "B", bNumber, null, false)), listOf(photo("first.jpg"))) }
            app.startService(SenderService.createShareIntent(app, (data.receiver.unusedUsers + data.receiver.usedUsers).toTypedArray(), emptyArray(), data.sharedFiles.toTypedArray(), 86_400_000L))
            pump()
            b.run("pump")
            b.run("accept")
            var status = ""
            for (round in 1..5) {
                status = pump()
                if (b.run("pump").endsWith(" ACTIVE") && status.endsWith(" ACTIVE")) break
            }
            val channelId = status.substringBefore(" ")
            assertEquals("$channelId ACTIVE", status)

            // Signed in, A publishes the conversation as a sharing shortcut.
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            TestDevice.await { ShortcutManagerCompat.getDynamicShortcuts(app).isNotEmpty() }
            assertEquals(listOf(channelId), ShortcutManagerCompat.getDynamicShortcuts(app).map { it.id })

            // A photo shared to the shortcut in the running app: splash, home, the conversation's history, its file sheet, a send into the channel.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            controller.newIntent(share("second.jpg", channelId))
            sentThenBackToHomeAndOut(controller.get(), channelId)
            controller.pause().stop().destroy()
            // B may take the first share's proposal before block 0 (its pushes are handled side by
            // side) and drop it; the leader proposes again once that times out (60 to 90 s). Both
            // photos reach B.
            ShadowLooper.idleMainLooper(90, TimeUnit.SECONDS)
            val received = "$channelId RECEIVED COMPLETED first.jpg, $channelId RECEIVED COMPLETED second.jpg"
            for (round in 1..6) {
                b.run("pump")
                if (b.run("cards") == received) break
                pump()
            }
            assertEquals(received, b.run("cards"))

            // The same share from a cold start.
            sentThenBackToHomeAndOut(Robolectric.buildActivity(MainActivity::class.java, share("third.jpg", channelId)).setup().get(), channelId)
        }
    }
}
