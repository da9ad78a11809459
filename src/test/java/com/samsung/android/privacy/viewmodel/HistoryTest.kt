package com.samsung.android.privacy.viewmodel

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.stubs.OtherDevice
import app.stubs.TestDevice
import app.stubs.TestDevice.await
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privacy.view.ViewerFileExpirationObserver
import com.samsung.android.privacy.worker.SenderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Executors
import viewmodel.HistoryViewModel

/**
 * A conversation between two phones (A in this JVM, B a [Phone] in another, one stub server): A shares
 * two clips, B accepts the invitation; then the Sent and Received tabs, B opening a file (trace),
 * change of expiry (B's viewer closes) and revoke committed on both, deleting on B and A leaving.
 * Each phone fetches its pushes at every step (settle). One test method: the app starts once per JVM.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("push-token-a")

        private val koin get() = GlobalContext.get()
        private val io = Executors.newSingleThreadExecutor()
        /** Room refuses the main thread. */
        fun <T> bg(block: () -> T): T = io.submit(block).get()

        /** Fetches this phone's pushes and runs the services they start; how many there were. */
        fun pump(): Int {
            var count = TestDevice.deliverPushes()
            if (TestDevice.runStartedServices() != null) count++
            Thread.sleep(300)
            await(0) { false }
            return count
        }

        fun boot() = TestDevice.boot(RuntimeEnvironment.getApplication())

        fun <T> LiveData<T>.now(): T? { observeForever { }; await { value != null }; return value }

        fun tab(channelId: String, type: String) =
            koin.get<HistoryViewModel> { parametersOf(channelId, FileLogCard.EventType.valueOf(type)) }.also { it.fileLogCards.now() }

        fun card(channelId: String, type: String, name: String) = tab(channelId, type).let { tab -> tab to tab.fileLogCards.value!!.single { it.fileName == name } }

        /** The cards of a tab as the list shows them: name, status and expiry. */
        fun cards(channelId: String, type: String) = tab(channelId, type).fileLogCards.value!!.sortedBy { it.fileName }
            .joinToString { "${it.fileName} ${it.fileStatus} ${it.expireTime}" }
    }

    /** The other phone, B. */
    class Phone : OtherDevice.Phone() {
        fun signUp(): String {
            TestDevice.signUp()
            return koin.get<AppPreferenceStorage>().sharedPreferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null)!!
        }

        fun pump() = HistoryTest.pump()

        /** As the home screen's accept button. */
        fun accept(): String {
            val invitation = bg { koin.get<InvitationDao>().get() }.single()
            val home = koin.get<HomeViewModel>()
            home.answerInvitation(invitation.id, invitation.hashedPhoneNumber, invitation.ownerNumber, true)
            await { home.answerState.value != null }
            return home.answerState.value!!.status.name
        }

        fun cards(channelId: String, type: String) = HistoryTest.cards(channelId, type)

        private lateinit var detail: HistoryDetailViewModel

        /** The detail screen of a received file: first the OPEN trace is submitted, then the file is fetched. */
        fun open(channelId: String, name: String): String {
            val received = card(channelId, "RECEIVED", name).second
            detail = koin.get { parametersOf(channelId, received.shareId, received.fileKey, MimeType.VIDEO) }
            detail.fileResult.observeForever { }
            detail.loadData()
            await { detail.fileStatus.value == HistoryDetailViewModel.FileStep.WAIT_RECEPTION || detail.fileResult.value?.error != null }
            return detail.fileStatus.value!!.name
        }

        /** What the detail screen shows once the trace is committed: the file's text and the trace log. */
        fun opened(): String {
            await(30) { detail.fileResult.value?.status.let { it != null && it != viewmodel.LoadState.LOADING } }
            await { detail.traceLogs.value?.status == viewmodel.LoadState.SUCCESS }
            val result = detail.fileResult.value!!
            return "${result.data?.readText() ?: result.error} ${detail.traceLogs.value?.data?.map { it.event }}"
        }

        private lateinit var viewer: viewmodel.ViewerViewModel
        private var closed = false

        /** A viewer of the file as BaseViewerFragment sets it up: closed (notifyChanged) once the file expires. */
        fun view(channelId: String, name: String): String {
            viewer = koin.get { parametersOf(channelId, card(channelId, "RECEIVED", name).second.fileKey) }
            val owner = object : LifecycleOwner {
                override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            }
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) = viewer.handleBlockchainResponse(intent)
            }, IntentFilter(viewer.transactionCommittedAction))
            object : ViewerFileExpirationObserver(viewer, owner, RuntimeEnvironment.getApplication()) {
                override fun notifyChanged(force: Boolean) { closed = true }
            }.check { }
            await { viewer.shareResult.value?.status == viewmodel.LoadState.SUCCESS }
            return viewer.shareResult.value!!.status.name
        }

        fun closed(): String { await(40) { closed }; return "$closed ${viewer.shareResult.value?.error}" }

        /** Received tab: delete a selected file, then the expired ones. */
        fun delete(channelId: String, name: String): String {
            val (tab, card) = card(channelId, "RECEIVED", name)
            tab.toggleSelect(card)
            tab.delete2()
            await { tab.deleteResultLive.value?.status == viewmodel.LoadState.SUCCESS }
            val left = cards(channelId, "RECEIVED")
            tab.deleteExpiredFiles()
            await { tab.deleteExpiredResultLive.value?.status == viewmodel.LoadState.SUCCESS }
            return "$left | " + cards(channelId, "RECEIVED")
        }

        fun channel(channelId: String) = bg { koin.get<ChannelDao>().get(channelId)!!.status.name }
    }

    @Before
    fun boot() = HistoryTest.boot()

    @Test
    fun conversation() = OtherDevice(Phone::class.java, "+821098765432", "push-token-b").use { b ->
        TestDevice.signUp()
        val numberB = b.run("signUp")
        fun settle() {
            var quiet = 0
            while (quiet < 3) if (pump() + b.run("pump").toInt() == 0) quiet++ else quiet = 0
        }

        // A shares a clip (no frame: no thumbnail) with B; B accepts the invitation, the channel and the share are committed.
        val app = RuntimeEnvironment.getApplication()
        val clips = (1..2).map { File(app.cacheDir, "clip$it.mp4").apply { writeText("clip $it for B") } }
        val intent = SenderService.createShareIntent(app, arrayOf(Recipient(null, "B", numberB, null)), emptyArray(),
            clips.map { SharedFile(Uri.fromFile(it), it, MimeType.VIDEO, null) }.toTypedArray(), 86_400_000L)
        val sender = Robolectric.buildService(SenderService::class.java, intent).create().startCommand(0, 1)
        await(60) { shadowOf(sender.get()).isStoppedBySelf }
        settle()
        assertEquals("SUCCESS", b.run("accept"))
        settle()
        val channelId = bg { koin.get<ChannelDao>().get() }.single().id
        val sent = cards(channelId, "SENT")
        assertTrue(sent, sent.matches(Regex("clip1.mp4 COMPLETED \\d+, clip2.mp4 COMPLETED \\d+")))
        assertEquals(sent, b.run("cards", channelId, "RECEIVED"))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue("Files sent" in notifications.map { it.extras.getString(Notification.EXTRA_TITLE) })

        // B opens clip1: the OPEN trace is committed on both, then the file is downloaded and decrypted.
        assertEquals("WAIT_RECEPTION", b.run("open", channelId, "clip1.mp4"))
        settle()
        assertEquals("clip 1 for B [SHARED, RECEIVED, OPEN]", b.run("opened"))

        // B views clip2; A changes its expiry to a few seconds from now: committed on both, B sees it, and B's viewer closes when it expires.
        assertEquals("SUCCESS", b.run("view", channelId, "clip2.mp4"))
        card(channelId, "SENT", "clip2.mp4").let { (tab, card) -> tab.toggleSelect(card); tab.changeExpireTime(System.currentTimeMillis() + 10_000) }
        settle()
        assertEquals(cards(channelId, "SENT"), b.run("cards", channelId, "RECEIVED"))
        assertEquals("true ALREADY_EXPIRED", b.run("closed"))

        // A revokes clip1 from the Sent tab: committed on both, B can no longer open it.
        card(channelId, "SENT", "clip1.mp4").let { (tab, card) -> tab.toggleSelect(card); tab.revoke() }
        settle()
        assertEquals("REVOKED", card(channelId, "SENT", "clip1.mp4").second.fileStatus.name)
        b.run("open", channelId, "clip1.mp4")
        assertEquals("ALREADY_REVOKED [SHARED, RECEIVED, OPEN, REVOKED]", b.run("opened"))

        // B deletes the revoked clip1 (revoked: expired at the revoke), then the expired files (clip2).
        assertEquals("clip2.mp4 COMPLETED | ", b.run("delete", channelId, "clip1.mp4").replace(Regex(" \\d+"), ""))

        // A leaves the conversation: B gets the leave push.
        val history = tab(channelId, "SENT").apply { exit2() }
        await { history.exitResultLive.value?.status == viewmodel.LoadState.SUCCESS }
        settle()
        assertEquals("EXITED_BY_OTHER", b.run("channel", channelId))
    }
}
