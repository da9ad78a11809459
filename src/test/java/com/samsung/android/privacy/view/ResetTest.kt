/*
 * Signs up, opens Settings, goes to the reset screen and taps reset. It then checks that the
 * server no longer lists the user's hashed number and that Robolectric saw the app's user data
 * cleared. The stored hashed number is the key for the server query, so it is read before reset
 * erases the preferences.
 */
package com.samsung.android.privacy.view

import android.app.ActivityManager
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.stubs.TestDevice
import app.stubs.TestDevice.await
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.CheckRegistrationRequest
import com.samsung.android.privacy.data.UserManagementServer
import com.samsung.android.privateshare.R
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowLooper

/**
 * Reset from the settings screen: ResetFragment's button opens ResetApplicationDialogFragment, whose
 * view model deletes the user on the server and has the system erase all of the app's data (after
 * which the app starts as a new device, at provisioning, as LaunchTest shows).
 */
@RunWith(RobolectricTestRunner::class)
class ResetTest {
    /**
     * Starts the shared test device once for the class under its own token.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("reset-test-token")
    }

    /**
     * Boots the device before each test.
     */
    @Before
    fun boot() = TestDevice.boot(RuntimeEnvironment.getApplication())

    /**
     * Each step waits for its screen, because navigation and fragment creation are posted to the
     * main looper.
     */
    @Test
    fun resetDeletesTheUserAndErasesTheAppData() {
        val app = RuntimeEnvironment.getApplication()
        TestDevice.signUp()
        // Read before reset, since clearing the app's data removes it.
        val privateNumber = GlobalContext.get().get<AppPreferenceStorage>().sharedPreferences
                .getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.navController
        // Navigation destinations live in this manager, and its primary fragment is the one on
        // screen.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        nav.navigate(R.id.action_global_settingFragment)
        // The preference list is a child of the settings screen and appears only once that
        // screen's view exists.
        assertTrue(await { host.primaryNavigationFragment?.childFragmentManager?.findFragmentById(R.id.preference_content) != null })
        (host.primaryNavigationFragment!!.childFragmentManager.findFragmentById(R.id.preference_content) as PreferenceFragmentCompat)
                .findPreference<Preference>("reset")!!.performClick()
        assertTrue(await { nav.currentDestination?.id == R.id.resetFragment })

        // The button is found in the reset screen's view.
        host.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.reset).performClick()
        // The dialog is added under the tag "ResetFragment".
        assertTrue(await { host.findFragmentByTag("ResetFragment") is ResetApplicationDialogFragment })
        val users = GlobalContext.get().get<UserManagementServer>()
        // Asks about no contacts and just this one hashed number, so exactly one status is
        // expected.
        fun registered() = users.checkRegistration(CheckRegistrationRequest(emptyList(), listOf(privateNumber)))
                .execute().body()!!.privateNumberStatuses.single().registered
        // The server has to drop the user before data clearing can be checked.
        assertTrue(await { !registered() })
        // The data clearing happens after the server deletion, so the looper is run on further.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // Robolectric's ActivityManager shadow records that clearing was requested.
        assertTrue(shadowOf(app.getSystemService(ActivityManager::class.java)).isApplicationUserDataCleared)
    }
}
