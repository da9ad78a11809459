/*
 * Runs one stub-backed conversation between two phones and checks each file A receives on its
 * detail screen and in its viewer. B is a Phone driven through OtherDevice, whose run calls its
 * methods by name and returns their results as text. B shares five files with SenderService. A
 * accepts the invitation through HomeViewModel, and settle pumps both phones until they go quiet.
 * A then works the Received tab through HistoryTest.Screen: open taps a row and checks the trace,
 * view clicks through to the viewer and reads its watermark, and back returns to the list. The
 * steps share one activity and the cards map, so their order matters: the rename changes
 * notes.txt's stored name, and the PDF step navigates from the detail screen open shows.
 */
package com.samsung.android.privacy.view

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.content.DialogInterface
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.stubs.OtherDevice
import app.stubs.TestDevice
import app.stubs.TestDevice.await
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.FileLogCardDao
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privacy.data.ViewType
import com.samsung.android.privacy.viewmodel.HistoryTest
import com.samsung.android.privacy.viewmodel.HistoryTest.Companion.bg
import com.samsung.android.privacy.viewmodel.HistoryTest.Companion.pump
import com.samsung.android.privacy.viewmodel.HomeViewModel
import com.samsung.android.privacy.worker.SenderService
import com.samsung.android.privateshare.R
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
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.IOException
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * B shares an image, a clip, a song, a text and a PDF with A; A taps the conversation on home, then each
 * received file's row on its Received tab: the detail screen (scrolled down, it shows the file's trace),
 * renames the text, and the detail screen hands the decrypted file to its viewer, which shows it under
 * the watermark (B's number, received time).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ViewerTest.NotPdf::class], qualifiers = "w411dp-h891dp")
class ViewerTest {
    /**
     * Starts this JVM's phone, A, once for the class with its push token.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("push-token-a")
    }

    /** Robolectric's PdfRenderer fails with NoSuchMethodError (ParcelFileDescriptor.detachFd); this answers as the platform does for bytes that are no PDF. */
    @Implements(PdfRenderer::class)
    class NotPdf {
        /**
         * Every PdfRenderer built under this config throws at construction, so the app's
         * corrupted-file handling runs; the last step checks that through the viewer_corrupted
         * toast.
         */
        @Implementation
        fun __constructor__(input: ParcelFileDescriptor): Unit = throw IOException("file not in PDF format or corrupted")
    }

    /** The sender, B. */
    @Config(shadows = [NotPdf::class])
    class Phone : OtherDevice.Phone() {
        /**
         * run hands values back as text, hence toString.
         */
        fun signUp() = TestDevice.signUp().toString()

        fun pump() = HistoryTest.pump()

        /**
         * Writes five files to B's cache. The image is a real 40x30 PNG so A's image viewer can
         * decode it; the other four hold only "<name> from B", which A's checks read back from the
         * decrypted copies.
         */
        fun share(numberA: String): String {
            val app = RuntimeEnvironment.getApplication()
            val image = File(app.cacheDir, "photo.png").apply {
                outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            val files = listOf(image to MimeType.IMAGE) + listOf("clip.mp4" to MimeType.VIDEO, "song.mp3" to MimeType.AUDIO,
                "notes.txt" to MimeType.TEXT, "doc.pdf" to MimeType.TEXT).map { (name, type) ->
                File(app.cacheDir, name).apply { writeText("$name from B") } to type
            }
            // The only recipient is A, addressed by the hashed number A passes in; there are no
            // extra targets, and the expiry is 86,400,000 ms, i.e. 24 hours.
            val intent = SenderService.createShareIntent(app, arrayOf(Recipient(null, "A", numberA, null)), emptyArray(),
                files.map { (file, type) -> SharedFile(Uri.fromFile(file), file, type, null) }.toTypedArray(), 86_400_000L)
            val sender = Robolectric.buildService(SenderService::class.java, intent).create().startCommand(0, 1)
            // Taken as the share having finished: up to 60 s until the service stops itself. The
            // returned word only gives run something to pass back.
            await(60) { shadowOf(sender.get()).isStoppedBySelf }
            return "shared"
        }
    }

    @Before
    fun boot() = TestDevice.boot(RuntimeEnvironment.getApplication())

    /**
     * B gets its own number and push token; use closes it when the test ends, pass or fail.
     */
    @Test
    fun viewers() = OtherDevice(Phone::class.java, "+821098765432", "push-token-b").use { b ->
        val koin = GlobalContext.get()
        TestDevice.signUp()
        b.run("signUp")
        // Pumps A and B by turns; quiet counts consecutive rounds where neither delivered
        // anything, and any busy round resets it. Counts 2,0,0,1,0,0,0 stop after the seventh
        // round.
        fun settle() {
            var quiet = 0
            while (quiet < 3) if (pump() + b.run("pump").toInt() == 0) quiet++ else quiet = 0
        }
        // B addresses A by the hashed number A's sign-up stored; the !! fails if none was stored.
        b.run("share", koin.get<AppPreferenceStorage>().sharedPreferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null)!!)
        settle()
        // B's share must leave exactly one pending invitation; bg runs the DAO off the main
        // thread.
        val invitation = bg { koin.get<InvitationDao>().get() }.single()
        val home = koin.get<HomeViewModel>()
        home.answerInvitation(invitation.id, invitation.hashedPhoneNumber, invitation.ownerNumber, true)
        // Accepting as the home screen would; once answerState is set, settle carries the
        // resulting commits to both phones.
        await { home.answerState.value != null }
        settle()
        val channelId = bg { koin.get<ChannelDao>().get() }.single().id
        // Keyed by the name each file arrived with, so lookups by "notes.txt" still work after the
        // rename.
        val cards = bg { koin.get<FileLogCardDao>().get() }.filter { it.eventType == FileLogCard.EventType.RECEIVED }.associateBy { it.fileName }

        val history = HistoryTest.Screen(ViewType.RECEIVED)
        val activity = history.activity
        val nav = activity.navController
        // The nav host's most recently added child, so a viewer or sheet counts as soon as it is
        // added on top of the detail screen.
        fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.last()
        fun open(name: String, click: Int): Fragment {
            history.tapRow(name)
            // Settles on every poll, for up to 120 s, until the click target has a listener; only
            // then does the test treat the detail screen as ready.
            assertTrue(name, await(120) { settle(); screen().view?.findViewById<View>(click)?.hasOnClickListeners() == true })
            // Scrolled down, the trace list draws its rows, the first one the share.
            val traces = screen().requireView().findViewById<RecyclerView>(R.id.trace_list)
            // Each poll lets 16 ms of frames run so the list lays out its rows.
            assertTrue(name, await { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); traces.childCount > 0 })
            screen().requireView().findViewById<NestedScrollView>(R.id.scrollView).fullScroll(View.FOCUS_DOWN)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val first = traces.getChildAt(0) as TextView
            // After the scroll the first row must actually be on screen, and its text must end
            // with trace_shared formatted with an empty argument, i.e. that string's fixed suffix.
            assertTrue(first.text.toString(), first.getGlobalVisibleRect(Rect()) && first.text.endsWith(activity.getString(R.string.trace_shared, "")))
            return screen()
        }
        fun view(name: String, click: Int): Pair<Fragment, String> {
            val detail = open(name, click)
            detail.requireView().findViewById<View>(click).performClick()
            // The identity check demands a new fragment on top, not the same detail screen
            // redrawn.
            assertTrue(name, await(30) { screen() !== detail && screen().view != null })
            val watermark = screen().view!!.findViewById<WaterMarkLayout>(R.id.watermark)
            await { (watermark?.childCount ?: 0) > 0 }
            // With no watermark layout the wait just times out and the text becomes the string
            // "null", which the audio step expects.
            return screen() to ((watermark?.getChildAt(0) as? TextView)?.text.toString())
        }
        // Pops the whole detail graph, then lets a second pass with a condition that never holds,
        // so the list is back before the next tap.
        fun back() { nav.popBackStack(R.id.nav_graph_detail, true); await(1) { false } }

        // The watermark: B's number as A's members hold it and the time A received the file.
        val numbers = bg { koin.get<MemberDao>().get(channelId) }.map { it.phoneNumber }
        // The text before the first space must be a member number of this channel, and the text
        // must end with A's received time for that file as "yyyy-MM-dd HH:mm" in Locale.KOREA.
        fun watermarked(name: String, mark: String) = assertTrue(mark, mark.substringBefore(" ") in numbers &&
            mark.endsWith(" " + SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA).format(cards.getValue(name).eventTime)))
        val (image, mark) = view("photo.png", R.id.content)
        watermarked("photo.png", mark)
        assertTrue(await { image.requireView().findViewById<ImageView>(R.id.image).drawable != null })
        back()

        // Video and audio: the player is given the decrypted file and prepared.
        fun prepared(player: Player?, name: String) = assertTrue(name, await { player?.currentMediaItem != null && (player.playbackState != Player.STATE_IDLE || player.playerError != null) } &&
            File(player!!.currentMediaItem!!.localConfiguration!!.uri.path!!).readText() == "$name from B")
        val (video, videoMark) = view("clip.mp4", R.id.play_button)
        watermarked("clip.mp4", videoMark)
        // The bytes are text, not media, so a player error counts as prepared as well; the check
        // that matters is that the player's item is the decrypted file with B's text.
        prepared(video.requireView().findViewById<PlayerView>(R.id.video).player, "clip.mp4")
        back()
        // The audio sheet has no watermark in the code.
        val (audio, audioMark) = view("song.mp3", R.id.play_button)
        assertEquals("null", audioMark)
        // The audio screen's root view is the PlayerControlView itself.
        prepared((audio.requireView() as PlayerControlView).player, "song.mp3")
        back()

        // Rename from the detail menu: stored and shown in the title, then the text viewer is opened under the new name.
        val text = open("notes.txt", R.id.content)
        // The rename dialog is the platform AlertDialog, not the appcompat one, hence that cast.
        text.onOptionsItemSelected(RoboMenuItem(R.id.edit_name))
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.findViewById<EditText>(R.id.input).setText("renamed.txt")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(await { activity.supportActionBar?.title == "renamed.txt" })
        // Found by fileKey, since the name it is stored under has changed.
        assertEquals("renamed.txt", bg { koin.get<FileLogCardDao>().get() }.single { it.fileKey == cards.getValue("notes.txt").fileKey }.fileName)
        text.requireView().findViewById<View>(R.id.content).performClick()
        assertTrue(await { screen() is TextViewerFragment && screen().view != null })
        val web = shadowOf(screen().requireView().findViewById<WebView>(R.id.webView))
        assertTrue(await { web.lastLoadedUrl != null })
        // The text viewer loads the decrypted file by URL; its content still reads "notes.txt from
        // B".
        assertEquals("notes.txt from B", File(Uri.parse(web.lastLoadedUrl).path!!).readText())
        assertEquals("renamed.txt", activity.supportActionBar?.title)
        // The watermark time still comes from the card captured under the old name.
        watermarked("notes.txt", (screen().requireView().findViewById<WaterMarkLayout>(R.id.watermark).getChildAt(0) as TextView).text.toString())
        back()

        // PDF: the stand-in bytes are no PDF, so the detail screen has no first page and only toasts; the viewer,
        // given the decrypted file as goToViewer passes it, toasts the same and closes.
        val pdf = open("doc.pdf", R.id.content)
        pdf.requireView().findViewById<View>(R.id.content).performClick()
        // Under the NotPdf shadow the detail screen's tap yields only the corrupted toast and no
        // viewer.
        assertEquals(activity.getString(R.string.viewer_corrupted), ShadowToast.getTextOfLatestToast())
        val key = cards.getValue("doc.pdf").fileKey!!
        // The decrypted copy is the file in filesDir named by the fileKey whose text is B's.
        val file = activity.filesDir.walk().single { it.name == key && it.readText() == "doc.pdf from B" }
        val shown = mutableListOf<Int>()
        // NavController reports its current destination to a listener as soon as it is added, so
        // the list starts with the detail screen.
        nav.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        nav.navigate(R.id.action_historyDetailFragment_to_pdfViewerFragment,
            PdfViewerFragmentArgs(ViewerMetadata(file.path, channelId, key, "doc.pdf", file.length())).toBundle())
        // The viewer opens and closes itself, returning to the detail screen.
        assertTrue(await { shown == listOf(R.id.historyDetailFragment, R.id.pdfViewerFragment, R.id.historyDetailFragment) })
        // Two toasts in all: the detail screen's and the viewer's.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(activity.getString(R.string.viewer_corrupted), ShadowToast.getTextOfLatestToast())
    }
}
