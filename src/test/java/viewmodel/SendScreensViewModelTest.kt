package viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.share.QrCodeRenderer
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The send screens' view models through their real collaborators: the QR screen draws the
 * invitation link as a square bitmap (QrCodeRenderer, zxing).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendScreensViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @org.junit.Before
    fun initLogger() {
        if (!app.di.Logger.initialized) {
            app.di.Logger.init(object : app.di.Logger.LogEngine() {
                override fun log(level: Int, tag: String?, message: String?, throwable: Throwable?) = Unit
            }, "test")
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun invitationLinkIsDrawnAsASquareQrCode() {
        val viewModel = InvitationQrCodeViewModel(
            context, "https://links.example/invite?id=abc", QrCodeRenderer(context), Dispatchers.Unconfined
        )
        viewModel.fetchQrCode()
        idle()
        val resource = viewModel.qrCode.value!!
        assertEquals(LoadState.SUCCESS, resource.status)
        assertNotNull(resource.data)
        val bitmap: Bitmap = resource.data!!
        val size = context.resources.getDimensionPixelSize(com.samsung.android.privateshare.R.dimen.sender_qr_code_size)
        assertEquals(size, bitmap.width)
        assertEquals(size, bitmap.height)
        // Dots are drawn in the dot colour on the background colour.
        val pixels = IntArray(size * size).also { bitmap.getPixels(it, 0, size, 0, 0, size, size) }
        assertTrue(pixels.any { it == context.getColor(com.samsung.android.privateshare.R.color.qr_button_dot_color) })
        assertTrue(pixels.any { it == context.getColor(com.samsung.android.privateshare.R.color.qr_background_color) })
    }
}
