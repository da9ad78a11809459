package com.samsung.android.privacy.viewmodel

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.picker.widget.SeslNumberPicker
import androidx.picker.widget.SeslTimePicker
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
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
import com.samsung.android.privacy.data.ViewType
import com.samsung.android.privacy.view.MainActivity
import com.samsung.android.privacy.view.ViewerFileExpirationObserver
import com.samsung.android.privacy.worker.SenderService
import com.samsung.android.privateshare.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import viewmodel.HistoryViewModel

/**
 * A conversation between two phones (A in this JVM, B a [Phone] in another, one stub server): A shares
 * two clips, B accepts the invitation and opens one (trace). Then A's history screen, as a user taps it:
 * its toolbar names a selection only while selecting; its menu revokes (B alone is notified, and deletes that file from its
 * Received tab) and changes an expiry (B's viewer closes, A, selecting, is told of the expiry, the row
 * turns Expired while the list is open); A deletes the expired files, sends more files with the send
 * button and leaves the conversation (B gets the leave push). Each phone fetches its pushes at every
 * step (settle). One test method: the app starts once per JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HistoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("push-token-a")

        private val koin get() = GlobalContext.get()
        private val io = Executors.newSingleThreadExecutor()
        /** Room refuses the main thread. */
        fun <T> bg(block: () -> T): T = io.submit(block).get()

        /** When [pump] last let this phone's clock run. */
        private var clock = System.currentTimeMillis()

        /**
         * Fetches this phone's pushes, runs the services they start and lets the phone's clock run as long as the real
         * one did since the last pump, so that its timers fire as on a phone (the leader's proposal is sent again once
         * its answer is 60 to 90 s late, on the chain's handler thread); how many there were.
         */
        fun pump(): Int {
            var count = TestDevice.deliverPushes()
            if (TestDevice.runStartedServices() != null) count++
            Thread.sleep(300)
            val now = System.currentTimeMillis()
            ShadowLooper.idleMainLooper(now - clock, TimeUnit.MILLISECONDS)
            clock = now
            return count
        }

        /** The titles of this phone's notifications. */
        fun notifications() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
            .allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }

        fun <T> LiveData<T>.now(): T? { observeForever { }; await { value != null }; return value }

        fun tab(channelId: String, type: String) =
            koin.get<HistoryViewModel> { parametersOf(channelId, FileLogCard.EventType.valueOf(type)) }.also { it.fileLogCards.now() }

        fun card(channelId: String, type: String, name: String) = tab(channelId, type).let { tab -> tab to tab.fileLogCards.value!!.single { it.fileName == name } }

        /** The cards of a tab as stored: name, status and expiry. */
        fun cards(channelId: String, type: String) = tab(channelId, type).fileLogCards.value!!.sortedBy { it.fileName }
            .joinToString { "${it.fileName} ${it.fileStatus} ${it.expireTime}" }
    }

    /** A conversation's history screen as a user reaches it from home on this phone, and taps it. */
    class Screen(viewType: ViewType) {
        val activity: MainActivity = app.stubs.Screen.home()

        /** Home's conversation row (the phone's only one), then the tab of [viewType] unless it is shown. */
        init {
            val conversations = activity.findViewById<RecyclerView>(R.id.active_channel_list)
            assertTrue(until { conversations.childCount > 0 })
            tap(conversations.getChildAt(0))
            assertTrue(until { activity.navController.currentDestination?.id == R.id.historyFragment })
            val tabs = history().requireView().findViewById<TabLayout>(R.id.tabLayout)
            val position = if (viewType == ViewType.SENT) 0 else 1
            if (tabs.selectedTabPosition != position) tap(tabs.getTabAt(position)!!.view)
            assertTrue(until { runCatching { shown().tag == viewType.name && tab().isShown }.getOrDefault(false) })
        }

        /** Waits as [await] does, letting frames run (layout, menus). */
        fun until(seconds: Int = 10, condition: () -> Boolean) =
            await(seconds) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); condition() }

        private fun history() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

        private fun shown() = history().childFragmentManager.findFragmentById(R.id.tabContents)!!

        private fun tab(): View = shown().requireView()

        private fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
            view is ViewGroup -> view.children.flatMap { texts(it) }.toList()
            else -> emptyList()
        }

        /** The rows the list draws: each row's texts. */
        fun rows(): List<String> = tab().findViewById<RecyclerView>(R.id.history_list).children.map { texts(it).joinToString(" ") }.toList()

        fun tap(view: View) {
            assertTrue(view.isShown && view.isEnabled)
            view.performClick()
            until(1) { false }
        }

        fun tap(id: Int) = tap(tab().findViewById<View>(id))

        /** The toolbar's title. */
        fun title() = tab().findViewById<Toolbar>(R.id.toolbar).title.toString()

        fun tapRow(name: String) {
            assertTrue(name, until { rows().any { it.startsWith(name) } })
            tap(tab().findViewById<RecyclerView>(R.id.history_list).children.single { texts(it).first() == name })
        }

        /** An item of the toolbar's menu, as the user picks it (shown). */
        fun menu(id: Int) {
            val menu = tab().findViewById<Toolbar>(R.id.toolbar).menu
            assertTrue(until { menu.findItem(id)?.isVisible == true })
            menu.performIdentifierAction(id, 0)
            until(1) { false }
        }
    }

    /** The other phone, B. */
    @Config(qualifiers = "w411dp-h891dp")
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
        fun open(channelId: String, name: String): String = start(channelId, name) { }

        /**
         * As [open], with the screen's second fetch, on its card's first value, coming once the first fetch has
         * submitted its OPEN and before the main thread has taken in that request's hash.
         */
        fun openTwice(channelId: String, name: String): String = start(channelId, name) {
            while (detail.pendingTransactionCount() == 0) Thread.sleep(10)
            detail.refreshFileStatus()
            // The main thread, busy, takes in no hash while the second fetch looks at both requests.
            Thread.sleep(3000)
        }

        private fun start(channelId: String, name: String, then: () -> Unit): String {
            val received = card(channelId, "RECEIVED", name).second
            detail = koin.get { parametersOf(channelId, received.shareId, received.fileKey, MimeType.VIDEO) }
            detail.fileResult.observeForever { }
            detail.loadData()
            then()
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

        /** Waits out the new expiry, which A sets up to two minutes ahead (the minute after next). */
        fun closed(): String { await(130) { closed }; return "$closed ${viewer.shareResult.value?.error}" }

        /** Received tab of the history screen: the menu's delete, the file's row, the delete button; the rows left. */
        fun delete(channelId: String, name: String): String {
            val screen = Screen(ViewType.RECEIVED)
            screen.menu(R.id.menu_delete)
            screen.tapRow(name)
            screen.tap(R.id.delete)
            screen.until { screen.rows().none { it.startsWith(name) } }
            return screen.rows().joinToString()
        }

        fun channel(channelId: String) = bg { koin.get<ChannelDao>().get(channelId)!!.status.name }

        fun notifications() = HistoryTest.notifications().toString()
    }

    @Before
    fun boot() = TestDevice.boot(RuntimeEnvironment.getApplication())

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
        assertTrue("Files sent" in notifications())

        // B opens clip1, its screen fetching twice: the OPEN trace is committed on both, then the file is downloaded and decrypted.
        assertEquals("WAIT_RECEPTION", b.run("openTwice", channelId, "clip1.mp4"))
        settle()
        assertEquals("clip 1 for B [SHARED, RECEIVED, OPEN]", b.run("opened"))

        // A opens the conversation: the Sent tab draws both files, under the screen's own title.
        val screen = Screen(ViewType.SENT)
        assertTrue(screen.until { screen.rows().map { it.substringBefore(" ") }.sorted() == listOf("clip1.mp4", "clip2.mp4") })
        val ownTitle = app.getString(R.string.app_name)
        assertEquals(ownTitle, screen.title())

        // A revokes clip1 from the menu (the toolbar says what is selected meanwhile): committed on both, its row says
        // so, the screen's title is back, and B can no longer open it.
        screen.menu(R.id.menu_revoke)
        assertEquals(app.getString(R.string.title_select_items), screen.title())
        screen.tapRow("clip1.mp4")
        assertEquals(app.resources.getQuantityString(R.plurals.title_select_selected, 1, 1), screen.title())
        screen.tap(R.id.revoke_button)
        screen.tap((ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE))
        settle()
        assertTrue(screen.until { "clip1.mp4 " + app.getString(R.string.history_item_revoked) in screen.rows() })
        assertEquals(ownTitle, screen.title())
        b.run("open", channelId, "clip1.mp4")
        assertEquals("ALREADY_REVOKED [SHARED, RECEIVED, OPEN, REVOKED]", b.run("opened"))
        // Only B, who received clip1, is told of the revoke.
        val revoked = app.getString(R.string.notification_revoke_title)
        assertTrue(revoked in b.run("notifications"))
        assertFalse(revoked in notifications())

        // B deletes the revoked clip1 (revoked: expired at the revoke) from its Received tab.
        assertTrue(b.run("delete", channelId, "clip1.mp4").startsWith("clip2.mp4 "))

        // B views clip2; A changes its expiry from the menu to the second minute but one (its dialog takes minutes):
        // committed on both.
        assertEquals("SUCCESS", b.run("view", channelId, "clip2.mp4"))
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "24")
        screen.menu(R.id.menu_change_duration)
        screen.tapRow("clip2.mp4")
        screen.tap(R.id.change_duration_button)
        val expiry = Calendar.getInstance().apply { add(Calendar.SECOND, 120); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val month = dialog.findViewById<SeslNumberPicker>(R.id.month_picker)
        val time = dialog.findViewById<SeslTimePicker>(R.id.time_picker)
        month.setEditTextMode(true)
        month.editText.setText(DateFormatSymbols().shortMonths[expiry.get(Calendar.MONTH)].uppercase())
        dialog.findViewById<SeslNumberPicker>(R.id.day_picker).editText.setText("${expiry.get(Calendar.DAY_OF_MONTH)}")
        time.getEditText(0).setText("${expiry.get(Calendar.HOUR_OF_DAY)}")
        time.getEditText(1).setText("${expiry.get(Calendar.MINUTE)}")
        month.setEditTextMode(false)
        screen.tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE))
        settle()
        assertEquals(expiry.timeInMillis, card(channelId, "SENT", "clip2.mp4").second.expireTime)
        assertEquals("clip2.mp4 COMPLETED ${expiry.timeInMillis}", b.run("cards", channelId, "RECEIVED"))

        // clip2 expires while A is selecting: A is told so; B's viewer closes. Back ends the selection, the screen's
        // title is back, the row says Expired, and A deletes the expired files from the menu.
        screen.menu(R.id.menu_change_duration)
        assertEquals("true ALREADY_EXPIRED", b.run("closed"))
        assertTrue(screen.until(30) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.history_detail_expired_error) })
        screen.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.until { "clip2.mp4 " + app.getString(R.string.history_item_expired) in screen.rows() })
        assertEquals(ownTitle, screen.title())
        screen.menu(R.id.menu_delete_expired_files)
        assertTrue(screen.until { screen.rows().isEmpty() })

        // The send button: the file sheet for this conversation; a photo from the gallery goes to the SenderService
        // into this channel and reaches B.
        val photo = File(app.filesDir, "temp/photo.jpg").apply { parentFile!!.mkdirs(); writeText("photo for B") }
        val uri = FileProvider.getUriForFile(app, "com.samsung.android.privateshare.fileprovider", photo)
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { photo.inputStream() }
        screen.tap(R.id.send)
        assertEquals(R.id.selectContentsFragment, screen.activity.navController.currentDestination?.id)
        assertEquals(channelId, screen.activity.navController.currentBackStackEntry!!.arguments!!.getString("channelId"))
        val sheet = screen.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
        screen.tap(sheet.requireView().findViewById<View>(R.id.select_image))
        shadowOf(screen.activity).receiveResult(shadowOf(screen.activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            Intent().putExtra("selectedCount", 1).putParcelableArrayListExtra("selectedItems", arrayListOf(uri)))
        assertTrue(screen.until { shadowOf(app).peekNextStartedService()?.getStringExtra("extra_channel_id") == channelId })
        settle()
        assertTrue(b.run("cards", channelId, "RECEIVED").contains("photo.jpg COMPLETED"))

        // A leaves the conversation from the menu: the screen closes, B gets the leave push.
        screen.menu(R.id.menu_disconnect)
        assertTrue(screen.until { screen.activity.navController.currentDestination?.id == R.id.homeAndHistoryTwoPaneFragment })
        settle()
        assertEquals("EXITED_BY_OTHER", b.run("channel", channelId))
    }
}
