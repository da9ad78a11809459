package com.samsung.android.privacy

import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import app.stubs.OtherDevice
import app.stubs.PushStandIn
import app.stubs.TestDevice
import app.stubs.TestDevice.await
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.Invitation
import com.samsung.android.privacy.data.InvitationStatus
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privacy.transport.GlobalFirebaseMessagingService
import com.samsung.android.privacy.viewmodel.HomeViewModel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.samsung.android.privateshare.R
import viewmodel.LoadState
import java.io.File
import java.util.concurrent.Executors

/**
 * The receiving side of a share, on two phones side by side: this JVM is the receiver (GlobalApplication
 * from the manifest), [SenderPhone] the sender in another JVM, one stub server. Pushes arrive when a phone
 * fetches its queued messages; the services they start run as the system would start them.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiveTest {
    companion object {
        const val SENDER = "+821098765432"

        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("push-token-receiver") // the default number, +821012345678

        /** Hands this phone its queued pushes, then runs the services they started until none is left. */
        fun deliver(): Int = TestDevice.deliverPushes().also { TestDevice.runStartedServices() }

        fun <T> db(query: AppDatabase.() -> T): T =
            Executors.newSingleThreadExecutor().submit<T> { GlobalContext.get().get<AppDatabase>().query() }.get()

        fun titles(): List<String> = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
            .allNotifications.mapNotNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() }.sorted()

        fun home(): HomeViewModel = GlobalContext.get().get<HomeViewModel>().apply {
            loadInvitationsFromDB()
            loadChannelLogCardsFromDB()
            await { invitationsByOwner.value != null && channelLogCards.value != null }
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
    class SenderPhone : OtherDevice.Phone() {
        fun signUp(): String = TestDevice.signUp().toString()

        /** Shares a file to the user known by [number] (a private number) as the select-contacts screen's send does. */
        fun share(number: String, name: String): String {
            val app = RuntimeEnvironment.getApplication()
            val file = File(app.cacheDir, name).apply { writeText("a clip for $number ".repeat(50)) }
            val intent = SenderService.createShareIntent(
                app, arrayOf(Recipient(null, "Receiver", number, null)), emptyArray(),
                arrayOf(SharedFile(Uri.fromFile(file), file, MimeType.VIDEO, null)), 86_400_000L
            )
            val service = Robolectric.buildService(SenderService::class.java, intent).create().startCommand(0, 1).get()
            await(60) { shadowOf(service).isStoppedBySelf }
            return db { invitationDao.get() }.last().id
        }

        fun deliver(): String = ReceiveTest.deliver().toString()

        /** The sender's home (its invitation cards, its conversation cards and their members) and its notifications. */
        fun home(): String {
            val home = ReceiveTest.home()
            return "invitations=" + home.invitationsByOwner.value!!.map { it.status } +
                " channels=" + home.channelLogCards.value!!.map { "${it.channel.status}/${it.members.size}" } +
                " notifications=" + titles()
        }
    }

    @Test
    fun pushesAndInvitations_unknownDropped_invitationShown_denyTellsTheSender_acceptCreatesTheConversation() {
        val app = RuntimeEnvironment.getApplication()
        TestDevice.signUp()
        // The receiver's private number, the number it is known by (the stand-in SIM has no service).
        val me = GlobalContext.get().get<AppPreferenceStorage>().sharedPreferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null)!!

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
            sender.run("signUp")

            // 1. The invitation: a notification with deny and allow, and a card on the receiver's home.
            sender.run("share", me, "first.mp4")
            assertEquals(1, deliver())
            val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single { it.actions != null }
            assertEquals(app.getString(R.string.notification_invitation_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE))
            assertEquals(listOf("Deny", "Allow"), notification.actions.map { it.title })
            val first = home().invitationsByOwner.value!!.single()
            assertEquals(InvitationStatus.NONE, first.status)
            assertEquals("invitations=[NONE] channels=[] notifications=[]", sender.run("home"))

            // 3. Deny: the sender's invitation card goes and a notification says so; no conversation anywhere.
            answer(first, false)
            assertEquals(1, sender.run("deliver").toInt())
            assertEquals("invitations=[] channels=[] notifications=[Request declined]", sender.run("home"))
            assertTrue(home().invitationsByOwner.value!!.isEmpty() && home().channelLogCards.value!!.isEmpty())

            // 2. Accept: the conversation on both phones, the file listed as received with its expiry.
            sender.run("share", me, "second.mp4")
            assertEquals(1, deliver())
            answer(home().invitationsByOwner.value!!.single(), true)
            exchange(sender)
            assertEquals("invitations=[] channels=[ACTIVE/2] notifications=[Files sent, Request accepted, Request declined]", sender.run("home"))
            val card = home().channelLogCards.value!!.single()
            assertEquals(ChannelStatus.ACTIVE, card.channel.status)
            assertEquals(2, card.members.size)
            assertNotNull(db { GlobalContext.get().get<BlockchainServiceClient>().getBlock(card.channel.id, 0L) })
            val received = db { fileLogCardDao.get() }.single()
            assertEquals(listOf(card.channel.id, FileLogCard.EventType.RECEIVED, "second.mp4"), listOf(received.channelId, received.eventType, received.fileName))
            assertEquals(86_400_000.0, (received.expireTime - received.eventTime).toDouble(), 60_000.0)
        }
    }

    /** As the invitation card's allow and deny buttons do. */
    private fun answer(invitation: Invitation, accept: Boolean) {
        val home = home()
        home.answerInvitation(invitation.id, invitation.hashedPhoneNumber, invitation.ownerNumber, accept)
        await { home.answerState.value != null }
        assertEquals(LoadState.SUCCESS, home.answerState.value!!.status)
    }
}
