package app.stubs

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.samsung.android.privacy.view.MainActivity
import com.samsung.android.privateshare.R
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

/** A phone's screen under Robolectric, as a user sees it: frames that run, and the texts shown. */
object Screen {
    /** Lets frames run (the main looper 16 ms at a time, about as fast as the clock) until [condition] holds; whether it holds. */
    fun frames(seconds: Int = 10, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(16, MILLISECONDS)
            Thread.sleep(16)
        }
        return condition()
    }

    /** The texts of the shown views with [id] under [root], in layout order. */
    fun texts(root: View, id: Int): List<String> =
        if (root.visibility != View.VISIBLE) emptyList()
        else (if (root.id == id && root is TextView) listOf(root.text.toString()) else emptyList()) +
            (if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it), id) } else emptyList())

    /** MainActivity on a signed-up phone whose permissions were granted on the provisioning screen, once home shows. */
    fun home(intent: Intent? = null): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(frames { activity.findViewById<View>(R.id.viewPager2) != null })
        return activity
    }
}
