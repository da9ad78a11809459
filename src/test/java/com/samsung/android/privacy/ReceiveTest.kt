package com.samsung.android.privacy

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.stubs.OtherDevice
import app.stubs.PushStandIn
import app.stubs.Screen
import app.stubs.Screen.frames
import app.stubs.Screen.texts
import app.stubs.TestDevice
import app.stubs.TestDevice.await
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privacy.transport.GlobalFirebaseMessagingService
import com.samsung.android.privacy.view.MainActivity
import com.samsung.android.privacy.worker.SenderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.samsung.android.privateshare.R
import java.io.File
import java.util.concurrent.Executors

/**
 * The receiving side of a share, on two phones side by side: this JVM is the receiver (GlobalApplication
 * from the manifest), [SenderPhone] the sender in another JVM (at the end a third user's phone too), one stub
 * server; each phone shows its home (MainActivity), where its user taps. Pushes arrive when a phone fetches its
 * queued messages; the services they start run as the system would start them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ReceiveTest {
    companion object {
        const val SENDER = "+821098765432"
        const val THIRD = "+821055554444"

        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("push-token-receiver") // the default number, +821012345678

        /** Hands this phone its queued pushes, then runs the services they started until none is left. */
        fun deliver(): Int = TestDevice.deliverPushes().also { TestDevice.runStartedServices() }

        fun <T> db(query: AppDatabase.() -> T): T =
            Executors.newSingleThreadExecutor().submit<T> { GlobalContext.get().get<AppDatabase>().query() }.get()

        fun titles(): List<String> = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
            .allNotifications.mapNotNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }.sorted()

        /** What home shows: its request cards' titles and its conversation rows' names. */
        fun shown(home: MainActivity): String =
            "cards=" + texts(home.findViewById(R.id.viewPager2), R.id.member_name) +
                " conversations=" + texts(home.findViewById(R.id.active_channel_list), R.id.member_name)

        /** Lets frames run until home shows [expected], which it must. */
        fun assertShown(expected: String, home: MainActivity) {
            frames { shown(home) == expected }
            assertEquals(expected, shown(home))
        }
    }

    /** Pushes go back and forth until neither phone has anything queued for a while. */
    private fun exchange(sender: OtherDevice) {
        var quiet = 0
        while (quiet < 3) {
            Thread.sleep(300)
            val count = sender.run("deliver").toInt() + deliver()
            quiet = if (count == 0) quiet + 1 else 0
        }
    }

    @Before
    fun boot() = TestDevice.boot(RuntimeEnvironment.getApplication())

    /** The sender's phone, run by [OtherDevice] in its own JVM. */
    @Config(qualifiers = "w411dp-h891dp")
    class SenderPhone : OtherDevice.Phone() {
        private lateinit var home: MainActivity

        /** Signs up; the private number the other phone knows it by. */
        fun signUp(): String {
            TestDevice.signUp()
            home = Screen.home()
            return db { subscriptionDao.get() }.single().phoneNumber
        }

        /**
         * A share to the user known by [number] (a private number) while the server can't be reached: what home's
         * card shows (its Retry), and the service home started again, if any, once frames have run for a while.
         */
        fun failedShare(number: String, name: String): String {
            share(number, name)
            val pager = home.findViewById<View>(R.id.viewPager2)
            frames { texts(pager, R.id.retry).isNotEmpty() }
            frames(3) { false }
            return "${texts(pager, R.id.retry)} ${shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService()}"
        }

        /** Retry on the failed request's card: the service it starts, run, and the statuses of the stored requests after. */
        fun retry(): String {
            home.findViewById<View>(R.id.retry).performClick()
            frames { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null }
            return "${TestDevice.runStartedServices()} ${db { invitationDao.get() }.map { it.status }}"
        }

        /**
         * Ends the conversation from its history's menu, as its user does: home's conversation row, then Disconnect.
         * The names in the rows home's expired conversation list lays out (as wide as they show), once frames have run
         * for a while.
         */
        fun disconnect(): String {
            home.findViewById<RecyclerView>(R.id.active_channel_list).getChildAt(0).performClick()
            assertTrue(frames { home.navController.currentDestination?.id == R.id.historyFragment })
            val history = { home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!! }
            val menu = { history().childFragmentManager.findFragmentById(R.id.tabContents)?.view?.findViewById<Toolbar>(R.id.toolbar)?.menu }
            assertTrue(frames { menu()?.findItem(R.id.menu_disconnect)?.isVisible == true })
            menu()!!.performIdentifierAction(R.id.menu_disconnect, 0)
            frames { home.navController.currentDestination?.id == R.id.homeAndHistoryTwoPaneFragment }
            frames(3) { false }
            val rows = home.findViewById<RecyclerView>(R.id.expired_channel_list).children.filter { it.width > 0 }
            return rows.flatMap { texts(it, R.id.member_name) }.toList().toString()
        }

        /** Shares a file to the user known by [number] (a private number) as the select-contacts screen's send does. */
        fun share(number: String, name: String): String {
            val app = RuntimeEnvironment.getApplication()
            // The picked file as a picker hands it over (a content URI), and the send screen's copy of it.
            val picked = File(app.filesDir, "temp/$name").apply { parentFile!!.mkdirs(); writeText("a clip for $number ".repeat(50)) }
            val clip = FileProvider.getUriForFile(app, "com.samsung.android.privateshare.fileprovider", picked)
            shadowOf(app.contentResolver).registerInputStreamSupplier(clip) { picked.inputStream() }
            val file = picked.copyTo(File(app.cacheDir, name), true)
            val intent = SenderService.createShareIntent(
                app, arrayOf(Recipient(null, "Receiver", number, null)), emptyArray(),
                arrayOf(SharedFile(clip, file, MimeType.VIDEO, null)), 86_400_000L
            )
            val service = Robolectric.buildService(SenderService::class.java, intent).create().startCommand(0, 1).get()
            await(60) { shadowOf(service).isStoppedBySelf }
            return db { invitationDao.get() }.last().id
        }

        fun deliver(): String = ReceiveTest.deliver().toString()

        /** Lets frames run until the sender's home (its request cards, its conversation rows) and notifications show [expected], which they must. */
        fun shows(expected: String) {
            frames { "${shown(home)} notifications=${titles()}" == expected }
            assertEquals(expected, "${shown(home)} notifications=${titles()}")
        }
    }

    @Test
    fun pushesAndInvitations_unknownDropped_requestOnBothHomes_denyTellsTheSender_allowOpensTheConversation_afterItEndsAFailedRequestIsRetried() {
        val app = RuntimeEnvironment.getApplication()
        TestDevice.signUp()
        // The receiver's private number, the number it is known by (the stand-in SIM has no service).
        val me = GlobalContext.get().get<AppPreferenceStorage>().sharedPreferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null)!!
        val home = Screen.home()

        // 4. An unknown type is logged and dropped by the listeners; a known type with a broken payload is
        // logged by PushChannelService; nothing is stored.
        val messaging = Robolectric.buildService(GlobalFirebaseMessagingService::class.java).create().get()
        messaging.onMessageReceived(PushStandIn.toRemoteMessage("push-token-receiver", mapOf("type" to "NO_SUCH_TYPE", "data" to "x", "tag" to me)))
        messaging.onMessageReceived(PushStandIn.toRemoteMessage("push-token-receiver", mapOf("type" to "INVITE_MEMBER", "data" to "{broken", "tag" to me)))
        deliver()
        val logs = ShadowLog.getLogs().map { it.msg }
        assertTrue(logs.any { it.contains("[PushChannelListener] [App] Not PushChannelPayload - NO_SUCH_TYPE") })
        assertTrue(logs.any { it.contains("[PushChannelService] error: com.google.gson.JsonSyntaxException") })
        assertTrue(db { invitationDao.get() }.isEmpty())

        OtherDevice(SenderPhone::class.java, SENDER, "push-token-sender").use { sender ->
            val senderNumber = sender.run("signUp")

            // 1. The invitation: one card on the sender's home; on the receiver's phone a notification with deny and
            // allow, and a card on home.
            sender.run("share", me, "first.mp4")
            sender.run("shows", "cards=[Request sent to Receiver] conversations=[] notifications=[]")
            assertEquals(1, deliver())
            val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single { it.actions != null }
            assertEquals(app.getString(R.string.notification_invitation_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE))
            assertEquals(listOf("Deny", "Allow"), notification.actions.map { it.title })
            assertShown("cards=[$senderNumber wants to share files with you.] conversations=[]", home)

            // 3. Deny on the card: the sender's card goes and a notification says so; no conversation anywhere.
            home.findViewById<View>(R.id.deny).performClick()
            assertShown("cards=[] conversations=[]", home)
            assertEquals(1, sender.run("deliver").toInt())
            sender.run("shows", "cards=[] conversations=[] notifications=[Request declined]")

            // 2. Allow on the card: the conversation on both phones, the file listed as received with its expiry;
            // its card on the receiver's home opens its history.
            sender.run("share", me, "second.mp4")
            assertEquals(1, deliver())
            assertTrue(frames { shown(home).startsWith("cards=[$senderNumber wants") })
            home.findViewById<View>(R.id.accept).performClick()
            exchange(sender)
            val myNumber = db { subscriptionDao.get() }.single().phoneNumber
            sender.run("shows", "cards=[] conversations=[$myNumber] notifications=[Files sent, Request accepted, Request declined]")
            assertShown("cards=[] conversations=[$senderNumber]", home)
            val card = db { channelLogCardDao.get(me) }.single()
            assertEquals(ChannelStatus.ACTIVE, card.channel.status)
            assertEquals(2, card.members.size)
            assertNotNull(db { GlobalContext.get().get<BlockchainServiceClient>().getBlock(card.channel.id, 0L) })
            val received = db { fileLogCardDao.get() }.single()
            assertEquals(listOf(card.channel.id, FileLogCard.EventType.RECEIVED, "second.mp4"), listOf(received.channelId, received.eventType, received.fileName))
            assertEquals(86_400_000.0, (received.expireTime - received.eventTime).toDouble(), 60_000.0)
            home.findViewById<RecyclerView>(R.id.active_channel_list).getChildAt(0).performClick()
            assertTrue(frames { home.navController.currentDestination?.id == R.id.historyFragment })

            // 5. The sender ends the conversation from its history's menu: home lays out the ended conversation's row.
            // A share to a third user while the server can't be reached fails: home's card offers Retry and sends
            // nothing again at once; with the server back, Retry sends it and the third user's phone gets it.
            assertEquals("[$myNumber]", sender.run("disconnect"))
            OtherDevice(SenderPhone::class.java, THIRD, "push-token-third").use { third ->
                val thirdNumber = third.run("signUp")
                TestDevice.server!!.unreachable = true
                assertEquals("[Retry] null", sender.run("failedShare", thirdNumber, "third.mp4"))
                TestDevice.server!!.unreachable = false
                assertEquals("${SenderService::class.java.name} [ACCEPTED, NONE]", sender.run("retry"))
                assertEquals("1", third.run("deliver"))
            }
        }
    }
}
