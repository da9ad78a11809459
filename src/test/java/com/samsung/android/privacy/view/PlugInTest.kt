/*
 * Opens the plug-in activity as the messages app would, with one phone number, then picks a photo
 * from the gallery inside the selection sheet. The gallery's answer is played back through
 * Robolectric's result delivery. That answer should hand the file and the recipient to the sending
 * service and then close the activity. Both the service check and the finishing check depend on
 * the result having been delivered first.
 */
package com.samsung.android.privacy.view

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.core.content.FileProvider
import app.stubs.TestDevice
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.worker.SenderService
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
import java.io.File

/** Samsung Messages' plug-in: files picked in the sheet go to the number the messages app passed. */
@RunWith(RobolectricTestRunner::class)
class PlugInTest {
    /**
     * Starts the shared test device once for the class under its own token.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("plug-in-token")
    }

    /**
     * Read fresh on each access from Robolectric.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Boots the device before each test.
     */
    @Before
    fun boot() = TestDevice.boot(app)

    /**
     * Needs a signed-up user, since sending goes through the signed-in flow.
     */
    @Test
    fun picksFilesInMessageAppModeAndSendsThemToTheNumber() {
        TestDevice.signUp()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS)
        // The boolean extra turns on message-app mode, and the number list is passed under a plain
        // string key.
        val intent = Intent(app, PlugInActivity::class.java)
            .putExtra(PlugInActivity.EXTRA_KEY_FROM_MESSAGE_APP, true)
            .putStringArrayListExtra("EXTRA_KEY_PHONE_NUMBER", arrayListOf("+821055501234"))
        // The app starts at the contents sheet, and the test waits for that.
        val activity = Robolectric.buildActivity(PlugInActivity::class.java, intent).setup().get()
        TestDevice.await { activity.navController.currentDestination?.id == R.id.selectContentsFragment }
        // Reads the arguments that navigation attached to that destination, so the entry mode can
        // be checked.
        val args = SelectContentsFragmentArgs.fromBundle(activity.navController.currentBackStackEntry!!.arguments!!)
        assertEquals(SelectContentsFragment.Companion.Entry.MESSAGE_APP, args.entry)

        // The gallery returns one photo.
        val sheet = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<SelectContentsFragment>().single()
        // Tapping the image option starts the gallery for a result; the gallery's intent is later
        // taken from the started-for-result queue.
        sheet.requireDialog().findViewById<android.view.View>(R.id.select_image).performClick()
        // The file must exist before the provider URI is built and read.
        val file = File(app.filesDir, "temp/photo.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }
        val photo = FileProvider.getUriForFile(app, "com.samsung.android.privateshare.fileprovider", file)
        // Read as the gallery's provider would serve it (Robolectric closes a provider's descriptors through a closed-off field).
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { file.inputStream() }
        // The result carries a count and a list of URIs, in the shape the sheet reads from the
        // gallery.
        val picked = Intent().putExtra("selectedCount", 1).putParcelableArrayListExtra("selectedItems", arrayListOf(photo))
        // Delivers the result to the same intent the sheet started, so it reaches the waiting
        // request.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)

        // Peeking only checks for a started service; the next line then takes it off the queue.
        TestDevice.await { shadowOf(app).peekNextStartedService() != null }
        val send = shadowOf(app).nextStartedService
        assertEquals(SenderService::class.java.name, send.component?.className)
        // Exactly one recipient is expected; single() fails on zero or several.
        val recipient = send.getParcelableArrayExtra("extra_recipients")!!.single() as Recipient
        // The display name is passed as the failure message, and its end has to be the number in
        // local dashed form.
        assertTrue(recipient.displayName, recipient.displayName.endsWith("010-5550-1234"))
        // One file from the gallery gives one file extra.
        assertEquals(1, send.getParcelableArrayExtra("extra_files")!!.size)
        // The plug-in closes once the send has been handed to the service.
        assertTrue(activity.isFinishing)
    }
}
