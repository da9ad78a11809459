package viewmodel

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import androidx.picker.widget.SeslNumberPicker
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.share.DeepLinkBuilder
import app.share.ExpireDateGetter
import app.stubs.Screen
import app.stubs.TestDevice
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.view.AboutFragment
import com.samsung.android.privateshare.R
import java.util.concurrent.TimeUnit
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Home's Settings item → Default expiry time: the dialog opens with its pickers; the value typed and confirmed is
 * stored (the share screens' ExpireDateGetter reads it) and the dialog opened again shows it; no time at all can't
 * be confirmed. About, when the version check as the app opened from a notification failed, checks again from its
 * retry button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("settings-start-token")
    }

    @Before
    fun boot() = TestDevice.boot(RuntimeEnvironment.getApplication())

    private fun frames(count: Int = 30) = repeat(count) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }

    @Test
    fun defaultExpiryIsChosenInItsDialogStoredAndShown() {
        TestDevice.signUp()
        // Opened from a notification while the server can't be reached, so the version check fails.
        val app = RuntimeEnvironment.getApplication()
        val number = GlobalContext.get().get<AppPreferenceStorage>().sharedPreferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null)!!
        TestDevice.server!!.unreachable = true
        val activity = Screen.home(DeepLinkBuilder(app).buildHomeAndHistoryDeepLink(number, null, false).createTaskStackBuilder().intents.last())
        activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.settings).actionView!!.performClick()
        frames()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment!!.childFragmentManager.findFragmentById(R.id.preference_content) as PreferenceFragmentCompat

        fun openDialog(): AlertDialog {
            val rows = settings.listView
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .single { it.findViewById<TextView>(android.R.id.title)?.text == activity.getString(R.string.setting_date_picker_title) }
                .performClick()
            frames()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        fun AlertDialog.picker(id: Int) = findViewById<SeslNumberPicker>(id)

        // Each field tapped and typed in turn (4 days, 7 hours, 35 minutes), then Done.
        fun type(dialog: AlertDialog, vararg values: Pair<Int, String>) = values.forEach { (id, value) ->
            dialog.picker(id).editText.apply { requestFocus(); setText(value) }
        }
        val dialog = openDialog()
        assertTrue(dialog.isShowing)
        assertEquals("1", dialog.picker(R.id.days).editText.text.toString())
        type(dialog, R.id.days to "4", R.id.hours to "7", R.id.minutes to "35")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames()

        val duration = TimeUnit.DAYS.toMillis(4) + TimeUnit.HOURS.toMillis(7) + TimeUnit.MINUTES.toMillis(35)
        assertEquals(duration, GlobalContext.get().get<ExpireDateGetter>().getExpireDate())
        val again = openDialog()
        assertEquals(listOf("4", "7", "35"), listOf(R.id.days, R.id.hours, R.id.minutes).map { again.picker(it).editText.text.toString() })

        // No time at all, typed field by field, can't be confirmed.
        type(again, R.id.days to "0", R.id.hours to "0", R.id.minutes to "0")
        assertFalse(again.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)

        // About offers a retry; with the server back, it finds the version installed the latest.
        again.dismiss()
        settings.findPreference<Preference>("about")!!.performClick()
        frames()
        val about = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment as AboutFragment
        assertEquals(activity.getString(R.string.setting_about_retry), about.binding.versionUpdate.text)
        TestDevice.server!!.unreachable = false
        about.binding.versionUpdate.performClick()
        assertTrue(TestDevice.await { about.binding.versionDescription.text ==
            activity.getString(R.string.setting_version_description_latest_version_installed) })
    }
}
