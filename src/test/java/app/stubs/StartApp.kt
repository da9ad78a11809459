/*
 * Starts the stub server and the device settings once for the class, then builds MainActivity
 * through its lifecycle and reports the screen it reaches. The class setup has to run before the
 * Application exists. The per-test setup runs after it, because boot and sims take the created
 * Application. The screen is reported three ways: the navigation destination's label, every
 * visible non-blank text in the view tree, and a PNG of the decor view.
 */
package app.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.samsung.android.privacy.view.MainActivity
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start command: the stub server and the app under Robolectric (GlobalApplication from the
 * manifest, MainActivity through its lifecycle), then what the screen shows, printed and written to
 * target/start.png. Not a test of its own: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() {
            TestDevice.start("start-app-token")
        }
    }

    @Before
    fun firebase() {
        TestDevice.boot(RuntimeEnvironment.getApplication())
        TestDevice.sims(RuntimeEnvironment.getApplication())
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Three seconds of looper time lets delayed posts run, such as timed navigation, before
        // the screen is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val destination = activity.navController.currentDestination
        println("screen: ${destination?.label ?: destination?.displayName}")
        val root = activity.window.decorView
        texts(root).forEach { println("  text: $it") }
        // A view that was never laid out has width or height 0, and createBitmap rejects a zero
        // size, so each side is at least one pixel.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view adds nothing, and neither do its children, because the recursion stops
        // here.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
