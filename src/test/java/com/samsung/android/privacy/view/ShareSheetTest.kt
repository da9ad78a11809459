package com.samsung.android.privacy.view

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.stubs.Screen
import app.stubs.TestDevice
import com.samsung.android.privateshare.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Files shared from another app's share sheet reach the contact picker; a type the app can't send is named in a toast; a number from the contacts app is chosen; the picker's settings icon opens Settings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ShareSheetTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("share-sheet-token")
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun boot() = TestDevice.boot(app)

    private fun file(name: String) = Uri.fromFile(File(app.cacheDir, name).apply { writeText(name) })

    @Test
    fun sendAndSendMultipleOpenSelectContactsInShareSheetMode() {
        TestDevice.signUp()
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO
        )
        val photo = file("photo.jpg")
        val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, photo)
        val controller = Robolectric.buildActivity(MainActivity::class.java, send).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(R.id.selectContactsFragment, activity.navController.currentDestination?.id)
        val args = SelectContactsFragmentArgs.fromBundle(activity.navController.currentBackStackEntry!!.arguments!!)
        assertEquals(listOf(photo), args.fileUris.toList())
        assertEquals(SelectContactsFragment.Companion.Entry.SHARE_SHEET, args.entry)

        // A second share reaches the running activity: back to the splash, then the picker again,
        // where the program is refused with the code's message.
        val multiple = Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(file("photo2.jpg"), file("setup.exe")))
        controller.newIntent(multiple)
        assertEquals(R.id.splashFragment, activity.navController.currentDestination?.id)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(R.id.selectContactsFragment, activity.navController.currentDestination?.id)
        assertEquals(app.getString(R.string.select_contacts_error_share_mime_type, "exe"), ShadowToast.getTextOfLatestToast())

        // The contacts app's picker answers with an id and a number (a name would be a fourth field): the number is chosen.
        activity.findViewById<View>(R.id.select_from_contacts_layout).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("result", arrayListOf("7;010-5555-1234;1")))
        val selected = app.resources.getQuantityString(R.plurals.title_select_selected, 1, 1)
        assertTrue(Screen.frames { activity.supportActionBar?.title == selected })

        // The settings icon beside the chosen contacts, tapped (a touch down and up on it): Settings opens.
        val icon = activity.findViewById<View>(R.id.setting)
        assertTrue(Screen.frames { icon.isShown && icon.width > 0 })
        assertEquals(app.getString(R.string.channel_list_settings), icon.contentDescription)
        val at = IntArray(2).also { icon.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0] + icon.width / 2f, at[1] + icon.height / 2f, 0))
        }
        assertTrue(Screen.frames { activity.navController.currentDestination?.id == R.id.settingFragment })
    }
}
