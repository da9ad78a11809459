/*
 * Provisions a preloaded app whose launcher icon was turned off, on a phone with two SIM numbers.
 * Before agreeing, the test checks that no dialog has appeared and that the add-icon option is
 * shown and can be ticked. After agreeing, a SIM choice dialog appears. Picking its second entry
 * should store that number's hash and turn the launcher alias back on. The app should then open on
 * the home screen.
 */
package com.samsung.android.privacy.view

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.View
import android.widget.CheckBox
import app.di.Sha256HashKt
import app.stubs.TestDevice
import app.stubs.TestDevice.await
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privateshare.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Provisioning on the screen of a preloaded app whose icon was hidden, on a phone with two SIMs: the
 * add-icon option and the choice of the SIM number after sign-up.
 */
@RunWith(RobolectricTestRunner::class)
class ProvisioningVariantsTest {
    /**
     * Class-level setup that sets the numbers before the device starts.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() {
            // Set before the device starts and before the SIMs are set up in each boot, both of
            // which read these numbers.
            System.setProperty("privateshare.phone.numbers", "+821011112222,+821033334444")
            // Starts the device under this class's own token.
            TestDevice.start("provisioning-variants-token")
        }
    }

    /**
     * Taken when the test object is built, which Robolectric does after the application exists.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The launcher alias whose enabled state decides whether the icon is shown.
     */
    private val launcher = ComponentName(app, "com.samsung.android.privacy.view.MainActivity.launcher")

    /**
     * The order matters: the device boots first, then the SIMs and permissions, then the app is
     * marked preloaded with its icon hidden, and only then is the activity built.
     */
    @Before
    fun boot() {
        // Boots the device for this test.
        TestDevice.boot(app)
        // Gives the phone two SIMs in service.
        TestDevice.sims(app) // two SIMs in service, numbers from privateshare.phone.numbers
        // The phone-state and phone-number permissions let the app read both SIM numbers.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.POST_NOTIFICATIONS)
        // A preloaded app whose icon the user hid.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_SYSTEM
        // DONT_KILL_APP changes the alias state without stopping the process.
        app.packageManager.setComponentEnabledSetting(launcher, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
    }

    /**
     * Walks provisioning from first screen to home.
     */
    @Test
    fun addIconAndChooseTheSecondSimNumber() {
        // A fresh launch should land on provisioning once the splash has had two seconds.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(R.id.provisioningFragment, activity.navController.currentDestination?.id)

        // Nothing is signed up before the agree button.
        await(2) { ShadowDialog.getLatestDialog() != null }
        assertNull(ShadowDialog.getLatestDialog())

        // The whole area is the tap target, and tapping it should tick the checkbox inside.
        val addIcon = activity.findViewById<View>(R.id.add_icon_checkbox_area)
        assertEquals(View.VISIBLE, addIcon.visibility)
        val checkbox = activity.findViewById<CheckBox>(R.id.add_icon_checkbox)
        assertTrue(checkbox.isShown && activity.findViewById<View>(R.id.add_icon_checkbox_text).isShown)
        addIcon.performClick()
        assertTrue(checkbox.isChecked)
        // Agreeing is what leads to the SIM choice.
        activity.findViewById<View>(R.id.agree_button).performClick()

        // The SIM choice comes up as an AlertDialog with one row per number.
        await { ShadowDialog.getLatestDialog() is AlertDialog }
        val simChoice = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 1 is the second SIM's number.
        simChoice.listView.performItemClick(null, 1, 1L)
        // The selection counts only once the positive button confirms it.
        simChoice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the sign-up and the icon change finish on the main looper.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val preferences = GlobalContext.get().get<AppPreferenceStorage>().sharedPreferences
        // The stored hash is of the second number's digits, without the leading plus sign.
        assertEquals(Sha256HashKt.sha256Base64("821033334444"), preferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null))
        // Because the checkbox was ticked, the alias is enabled again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(launcher))
        // A finished sign-up lands on the two-pane home screen.
        assertEquals(R.id.homeAndHistoryTwoPaneFragment, activity.navController.currentDestination?.id)
    }
}
