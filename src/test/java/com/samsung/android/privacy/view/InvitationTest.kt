/*
 * Drives a signed-up app through a share to phone numbers that are not users, then the three ways
 * the invitation screen offers to send the link. A photo shared in from outside opens the contact
 * picker. Two typed numbers and send start the sending service and lead to the invitation screen.
 * The test then checks each option in turn: the SMS intent, the QR code decoded with ZXing, and
 * the chat app picked from the other-apps list. Each later step reads the binding of whichever
 * fragment is on top at that moment, so the order of the steps matters.
 */
package com.samsung.android.privacy.view

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.InvitationBaseBinding
import app.binding.MainScreenBindingBase
import app.binding.QrCodeBaseBinding
import app.binding.RecyclerListBaseBinding
import app.stubs.TestDevice
import com.samsung.android.privacy.worker.SenderService
import com.samsung.android.privateshare.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Numbers that are not users, picked when sharing: the share goes out and the invitation screen offers SMS, a QR code and other apps. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InvitationTest {
    /**
     * Runs once for the class, before any test, starting the shared test device under this class's
     * own token.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("invitation-token")
    }

    /**
     * A getter, so each use reads the application Robolectric holds at that moment rather than a
     * value captured when the test object was built.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, after the class-level start.
     */
    @Before
    fun boot() = TestDevice.boot(app)

    /**
     * Assertions that consume Robolectric's started-service and started-activity queues run in
     * this order, so each one reads the next intent only.
     */
    @Test
    fun nonUsersAreInvitedBySmsQrCodeOrAnotherApp() {
        TestDevice.signUp()
        // The media permissions let the shared photo be read without a prompt; contacts and
        // notifications let the picker and the sending step run.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO
        )
        // A chat app that takes text.
        val chat = ComponentName("com.example.chat", "com.example.chat.ShareActivity")
        // Registers a single activity that accepts plain-text sends, so the other-apps list has
        // exactly one known entry to tap.
        shadowOf(app.packageManager).apply {
            // Adding the component alone is not enough to be resolved; the filter below is what
            // makes it answer text sends.
            addActivityIfNotPresent(chat)
            addIntentFilterForActivity(chat, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })
        }
        // Only a path here; the file itself is written after the splash has run.
        val file = File(app.filesDir, "temp/photo.jpg")
        val photo = FileProvider.getUriForFile(app, "com.samsung.android.privateshare.fileprovider", file)
        // Makes opening the provider URI through the content resolver read this file.
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { file.inputStream() }
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, photo))
            .setup().get()
        // Lets the splash run its delayed work, which is what clears the temp folder.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The gallery's photo (the splash screen has emptied the app's temp folder).
        file.apply { parentFile!!.mkdirs(); writeText("jpeg") }
        // The unchecked cast means a wrong type argument only fails at the first field access, not
        // here.
        fun <T> binding(): T = DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(current(activity).requireView()) as T

        // Two numbers typed in the search box, then send (shown once someone is chosen).
        val picker = binding<MainScreenBindingBase>()
        // Send stays hidden until someone is chosen.
        assertEquals(android.view.View.GONE, picker.sendButton.visibility)
        // Waiting after each add makes sure one number has landed before the next query replaces
        // the search text.
        for (number in listOf("+821055501234", "+821055505678")) {
            picker.searchView.setQuery(number, false)
            picker.contactAddButton.performClick()
            TestDevice.await { picker.sendButton.visibility == android.view.View.VISIBLE }
        }
        // Thirty seconds are allowed, as the share has to go out before the app moves on to the
        // invitation screen.
        picker.sendButton.performClick()
        TestDevice.await(30) { activity.navController.currentDestination?.id == R.id.invitationFragment }
        // Reading the started service also removes it from the queue.
        assertEquals(SenderService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertEquals(R.id.invitationFragment, activity.navController.currentDestination?.id)

        // SMS: the messages app, addressed to both, with the link.
        val invitation = binding<InvitationBaseBinding>()
        // The third option opens the messages app.
        invitation.invitationLinkThree.root.performClick()
        // Taking the activity removes it from the queue, so the next read returns the next intent.
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // Recipients are separated by semicolons, possibly with one at the end: "A;B;" is trimmed
        // to "A;B" and splits into 2.
        assertEquals(2, sms.data!!.schemeSpecificPart.trimEnd(';').split(';').size)
        assertTrue(sms.getStringExtra("sms_body")!!.endsWith("https://links.example/invite"))

        // QR code: drawn into the sheet; a reader (ZXing), seeing it on a light background, reads the link.
        invitation.invitationLinkTwo.root.performClick()
        // The second option moves to the QR code screen.
        TestDevice.await { activity.navController.currentDestination?.id == R.id.invitationQrCodeFragment }
        val qr = binding<QrCodeBaseBinding>()
        // The image is filled in after the screen opens, so the test waits for a drawable.
        TestDevice.await { qr.mQrCodeImage.drawable != null }
        val code = (qr.mQrCodeImage.drawable as BitmapDrawable).bitmap
        // Adds 80 pixels to each dimension so that, with the code drawn at 40,40, a 40-pixel white
        // border surrounds it on every side; a 200×200 code becomes 280×280.
        val seen = Bitmap.createBitmap(code.width + 80, code.height + 80, Bitmap.Config.ARGB_8888)
        Canvas(seen).apply { drawColor(Color.WHITE); drawBitmap(code, 40f, 40f, null) }
        // Reads the canvas as packed ARGB ints, one per pixel, row by row, which is what
        // RGBLuminanceSource takes.
        val pixels = IntArray(seen.width * seen.height).also { seen.getPixels(it, 0, seen.width, 0, 0, seen.width, seen.height) }
        assertEquals("https://links.example/invite",
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(seen.width, seen.height, pixels)))).text)
        // Returns from the QR code screen to the invitation screen before the first option is
        // tried.
        activity.navController.navigateUp()

        // Other apps: the chat app is listed and gets the link.
        invitation.invitationLinkOne.root.performClick()
        // The first option lists the apps that can receive the link.
        TestDevice.await { activity.navController.currentDestination?.id == R.id.invitationOthersFragment }
        val apps = binding<RecyclerListBaseBinding>().mRecipientsList
        // The adapter is filled after the screen opens; zero items, or no adapter yet, keeps the
        // test waiting.
        TestDevice.await { (apps.adapter?.itemCount ?: 0) > 0 }
        // A RecyclerView with no size makes no view holders; measuring with an unspecified spec of
        // 0 and laying it out in a 1000×1000 box creates the row at position 0.
        apps.measure(0, 0); apps.layout(0, 0, 1000, 1000)
        apps.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Checks that the tapped row sends the link to the registered chat component.
        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(chat, shared.component)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://links.example/invite"))
    }

    /**
     * Takes the nav host's child fragments and returns the most recently added one, which is the
     * destination currently on screen.
     */
    private fun current(activity: MainActivity): Fragment =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()
}
