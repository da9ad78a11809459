package com.samsung.android.privacy.view

import android.view.View
import androidx.core.content.FileProvider
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.di.Sha256HashKt.sha256Base64
import app.stubs.Screen
import app.stubs.Screen.frames
import app.stubs.Screen.texts
import app.stubs.TestDevice
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.Channel
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.Invitation
import com.samsung.android.privacy.data.InvitationStatus
import com.samsung.android.privacy.data.Member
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Home on a signed-up phone with two SIM numbers, as MainActivity shows it: the selected number's expired
 * conversation as a row, the my-number toolbar item's popup listing the device's numbers, switching to another
 * number, whose pending request shows as a card, and a failed request's card with Retry, sent again by home a minute
 * after it failed. (Active conversations need the chain and Retry the other phone: ReceiveTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() {
            System.setProperty("privateshare.phone.numbers", "+821012345678,+821087654321")
            TestDevice.start("home-test-token")
        }
    }

    @Before
    fun boot() = TestDevice.boot(RuntimeEnvironment.getApplication())

    @Test
    fun expiredConversationRow_myNumberPopupSwitchesNumber_aFailedRequestIsSentAgainAMinuteAfterItFailed() {
        val app = RuntimeEnvironment.getApplication()
        TestDevice.sims(app)
        TestDevice.signUp()
        val preferences = GlobalContext.get().get<AppPreferenceStorage>().sharedPreferences
        val me = preferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null)!!
        val second = sha256Base64("821087654321")
        val db = GlobalContext.get().get<AppDatabase>()
        bg {
            db.channelDao.insert(Channel("c-expired", 1, "myKey2", ChannelStatus.EXPIRED, 10L))
            db.memberDao.insert(Member(me, "myKey2", "c-expired", "Me"))
            db.memberDao.insert(Member("h-amy", "amyKey", "c-expired", "Amy"))
            db.invitationDao.insert(Invitation("i-fay", "Fay", "Me", "h-fay", System.currentTimeMillis(), "k", "s", ownerNumber = second))
        }

        val activity = Screen.home()
        val home = activity.window.decorView
        assertTrue(frames { texts(home, R.id.member_name) == listOf("Amy") })

        // My number: the popup lists the device's three numbers (two SIMs, the private one selected and marked);
        // choosing the second SIM's switches home to it, where its pending request shows as a card.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.my_number).actionView!!.performClick()
        val popup = shadowOf(app).latestPopupWindow
        val list = popup.contentView.findViewById<RecyclerView>(R.id.my_number_list)
        assertTrue(frames { list.childCount == 3 })
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("010-1234-5678", "010-8765-4321"), rows.flatMap { texts(it, R.id.number) }.map { it.trim('\u200E') })
        val selected = rows.single { texts(it, R.id.number_selected).isNotEmpty() }
        assertEquals(View.VISIBLE, selected.findViewById<View>(R.id.selected).visibility)
        rows.single { texts(it, R.id.number).any { n -> n.endsWith("8765-4321") } }.performClick()
        assertEquals(second, preferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null))
        assertTrue(!popup.isShowing)
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager2)
        assertTrue(frames { texts(pager, R.id.member_name) == listOf("Fay wants to share files with you.") })
        assertEquals(listOf("Deny", "Allow"), listOf(R.id.deny, R.id.accept).flatMap { texts(pager, it) })
        assertTrue(frames { texts(home, R.id.member_name).size == 1 })

        // A request whose upload failed (SendTest): its card offers Retry, and home's check, run every minute, leaves it
        // until its failure is a minute old; then it is sent again.
        val file = File(app.filesDir, "temp/clip.mp4").apply { parentFile!!.mkdirs(); writeText("a clip") }
        val clip = FileProvider.getUriForFile(app, "com.samsung.android.privateshare.fileprovider", file)
        shadowOf(app.contentResolver).registerInputStreamSupplier(clip) { file.inputStream() }
        val failed = Invitation("i-bob", "Me", "Bob", "h-bob", System.currentTimeMillis(), "", "", shareId = "s-1",
            status = InvitationStatus.FAILED, sharedFileUris = clip.toString(), ownerNumber = second)
        bg { db.invitationDao.insert(failed) }
        assertTrue(frames { texts(pager, R.id.retry) == listOf("Retry") })
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertFalse(frames(3) { shadowOf(app).peekNextStartedService() != null })
        bg { db.invitationDao.insert(failed.copy(requestTime = failed.requestTime - 60_000L)) }
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(frames { shadowOf(app).peekNextStartedService() != null })
        assertEquals(SenderService::class.java.name, TestDevice.runStartedServices())
        // Bob is no user: the new send's card offers to delete the request; Fay's and this one are the cards left.
        assertTrue(frames { texts(pager, R.id.ok) == listOf("OK") && pager.adapter!!.itemCount == 2 })
        assertEquals(listOf(InvitationStatus.FAILED_NOT_REGISTER_USER),
            bg { db.invitationDao.get("h-bob", second).map { it.status } })
    }

    /** Room refuses the main thread. */
    private fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T>(block).get()
}
