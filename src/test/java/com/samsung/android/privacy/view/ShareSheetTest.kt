package com.samsung.android.privacy.view

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import app.stubs.TestDevice
import com.samsung.android.privateshare.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Files shared from another app's share sheet reach the contact picker; a type the app can't send is named in a toast. */
@RunWith(RobolectricTestRunner::class)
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
    }
}
