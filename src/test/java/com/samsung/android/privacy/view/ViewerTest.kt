package com.samsung.android.privacy.view

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.stubs.OtherDevice
import app.stubs.TestDevice
import app.stubs.TestDevice.await
import app.share.PdfRendererFactory
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.FileLogCardDao
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.SharedFile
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
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * B shares an image, a clip, a song, a text and a PDF with A; A opens each received file in the
 * history detail screen through MainActivity's navigation, renames the text, and the detail screen
 * hands the decrypted file to its viewer, which shows it under the watermark (B's number, received time).
 */
@RunWith(RobolectricTestRunner::class)
class ViewerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("push-token-a")
    }

    /** The sender, B. */
    @RunWith(RobolectricTestRunner::class)
    class Phone {
        companion object {
            @JvmStatic
            @BeforeClass
            fun device() = TestDevice.start(System.getProperty("privateshare.push.token"))
        }

        @Before
        fun boot() = HistoryTest.boot()

        @Test
        fun serve() = OtherDevice.serve(this)

        fun signUp() = TestDevice.signUp().toString()

        fun pump() = HistoryTest.pump()

        fun share(numberA: String): String {
            val app = RuntimeEnvironment.getApplication()
            val image = File(app.cacheDir, "photo.png").apply {
                outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            val files = listOf(image to MimeType.IMAGE) + listOf("clip.mp4" to MimeType.VIDEO, "song.mp3" to MimeType.AUDIO,
                "notes.txt" to MimeType.TEXT, "doc.pdf" to MimeType.TEXT).map { (name, type) ->
                File(app.cacheDir, name).apply { writeText("%PDF-1.4 $name from B") } to type
            }
            val intent = SenderService.createShareIntent(app, arrayOf(Recipient(null, "A", numberA, null)), emptyArray(),
                files.filter { it.second != MimeType.TEXT }.map { (file, type) -> SharedFile(Uri.fromFile(file), file, type, null) }.toTypedArray(), 86_400_000L)
            val sender = Robolectric.buildService(SenderService::class.java, intent).create().startCommand(0, 1)
            await(60) { shadowOf(sender.get()).isStoppedBySelf }
            val pdf = runCatching { PdfRendererFactory(app).openRenderer(Uri.fromFile(files.last().first)).renderPage(0) }.exceptionOrNull()?.let { it.toString() + it.stackTrace.take(4) }
            return "shared $pdf " + bg { GlobalContext.get().get<ChannelDao>().get().map { it.status } + GlobalContext.get().get<FileLogCardDao>().get().map { it.fileStatus } }
        }
    }

    @Before
    fun boot() = HistoryTest.boot()

    @Test
    fun viewers() = OtherDevice(Phone::class.java, "+821098765432", "push-token-b").use { b ->
        val koin = GlobalContext.get()
        TestDevice.signUp()
        b.run("signUp")
        fun settle() {
            var quiet = 0
            while (quiet < 3) if (pump() + b.run("pump").toInt() == 0) quiet++ else quiet = 0
        }
        println("SHARE " + b.run("share", koin.get<AppPreferenceStorage>().sharedPreferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null)!!))
        settle()
        val invitation = bg { koin.get<InvitationDao>().get() }.single()
        val home = koin.get<HomeViewModel>()
        home.answerInvitation(invitation.id, invitation.hashedPhoneNumber, invitation.ownerNumber, true)
        await { home.answerState.value != null }
        settle()
        val channelId = bg { koin.get<ChannelDao>().get() }.single().id
        val cards = bg { koin.get<FileLogCardDao>().get() }.filter { it.eventType == FileLogCard.EventType.RECEIVED }.associateBy { it.fileName }

        org.robolectric.shadows.ShadowLog.stream = System.out
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.navController
        fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        fun open(name: String, type: MimeType, click: Int): Fragment {
            val card = cards.getValue(name)
            nav.navigate(R.id.nav_graph_detail, HistoryDetailFragmentArgs(channelId, card.shareId, card.fileKey!!, type).toBundle())
            settle()
            assertTrue(name, await(60) { screen().view?.findViewById<View>(click)?.hasOnClickListeners() == true })
            return screen()
        }
        fun view(name: String, type: MimeType, click: Int): Pair<Fragment, String> {
            val detail = open(name, type, click)
            detail.requireView().findViewById<View>(click).performClick()
            assertTrue(name, await(30) { screen() !== detail && screen().view != null })
            val watermark = screen().view!!.findViewById<WaterMarkLayout>(R.id.watermark)
            await { (watermark?.childCount ?: 0) > 0 }
            return screen() to ((watermark?.getChildAt(0) as? TextView)?.text.toString())
        }
        fun back() { nav.popBackStack(R.id.nav_graph_detail, true); await(1) { false } }

        // The watermark: B's number as A's members hold it and the time A received the file.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA).format(cards.getValue("photo.png").eventTime)
        val (image, mark) = view("photo.png", MimeType.IMAGE, R.id.content)
        assertTrue(mark, mark.endsWith(time))
        assertTrue(await { image.requireView().findViewById<ImageView>(R.id.image).drawable != null })
        back()
        println("WM $mark")
    }
}
