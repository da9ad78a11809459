package com.samsung.android.privacy.view

import android.app.ActivityManager
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.di.Sha256HashKt.sha256Base64
import app.stubs.Screen
import app.stubs.TestDevice
import app.stubs.server.StubServer
import app.stubs.TestDevice.await
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.CheckRegistrationRequest
import com.samsung.android.privacy.data.TermsType
import com.samsung.android.privacy.data.UserManagementServer
import com.samsung.android.privateshare.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings screens of a signed-up phone with two SIM numbers, a newer build on the server and
 * the support app installed, as MainActivity's navigation joins them from home's Settings item: app icon,
 * contact us, the update badge, my number, about and its terms links, deregister (the server forgets the
 * user, then reset).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() {
            System.setProperty("privateshare.phone.numbers", "+821012345678,+821087654321")
            TestDevice.start("settings-test-token")
        }
    }

    @Before
    fun boot() = TestDevice.boot(RuntimeEnvironment.getApplication())

    @Test
    fun settingsAboutMyNumberAndDeregister() {
        val app = RuntimeEnvironment.getApplication()
        TestDevice.sims(app)
        TestDevice.signUp()
        val preferences = GlobalContext.get().get<AppPreferenceStorage>().sharedPreferences
        val privateNumber = preferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null)!!
        // Deregister shows where this switch is on (nothing in the app sets it).
        preferences.edit().putBoolean(AppPreferenceStorage.KEY_DEREGISTER_ALLOWED, true).commit()
        StubServer.appVersionCode = 2
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.samsung.android.voc"; longVersionCode = 170001000 })

        val activity = Screen.home()
        val nav = activity.navController
        fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!!
        fun row(key: String): Preference = (screen().childFragmentManager.findFragmentById(R.id.preference_content)
                as PreferenceFragmentCompat).findPreference(key)!!
        activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.settings).actionView!!.performClick()
        assertTrue(await { nav.currentDestination?.id == R.id.settingFragment })

        // App icon off and on: the launcher alias's state.
        val alias = ComponentName(app, "com.samsung.android.privacy.view.MainActivity.launcher")
        val icon = row("appIcon") as SwitchPreference
        icon.isChecked = true
        icon.performClick()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getComponentEnabledSetting(alias))
        icon.performClick()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(alias))

        // Contact us opens the support app; the server's newer version puts the badge on About.
        row("contactUs").performClick()
        val contactUs = shadowOf(activity).nextStartedActivity
        assertEquals("voc://view/contactUs", contactUs.dataString)
        assertEquals(app.packageName, contactUs.getStringExtra("packageName"))
        assertTrue(await { screen().requireView().findViewById<View>(R.id.setting_badge)?.visibility == View.VISIBLE })

        // My number: the second SIM number is chosen.
        row("myNumber").performClick()
        assertTrue(await { nav.currentDestination?.id == R.id.contactNumberFragment })
        assertTrue(await { runCatching { row("821087654321") }.isSuccess })
        row("821087654321").performClick()
        assertTrue(await { preferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null) == sha256Base64("821087654321") })
        nav.popBackStack()
        assertTrue(await { runCatching { row("about") }.isSuccess })

        // About: version, update available, and each terms link opens the terms it names.
        row("about").performClick()
        assertTrue(await { nav.currentDestination?.id == R.id.aboutFragment })
        val about = screen() as AboutFragment
        assertTrue(about.binding.versionName.text.contains("1.0"))
        assertEquals(app.getString(R.string.setting_version_description_new_version_available), about.binding.versionDescription.text)
        for ((link, terms) in listOf(about.binding.privacyNotice to TermsType.PRIVACY_POLICY,
                about.binding.openSourceLicense to TermsType.OPEN_SOURCE_LICENSES)) {
            link.performClick()
            assertEquals(R.id.tncDetailFragment, nav.currentDestination?.id)
            assertEquals(terms, nav.currentBackStackEntry!!.arguments!!.getSerializable("termsType"))
            nav.popBackStack()
        }
        nav.popBackStack()

        // Deregister: the server forgets the user, then the reset dialog erases the app's data; the phone
        // turned meanwhile brings its one progress dialog back, and it goes with the result.
        assertTrue(await { nav.currentDestination?.id == R.id.settingFragment })
        row("deregister").performClick()
        activity.recreate()
        fun registered() = GlobalContext.get().get<UserManagementServer>()
                .checkRegistration(CheckRegistrationRequest(emptyList(), listOf(privateNumber))).execute().body()!!
                .privateNumberStatuses.single().registered
        assertTrue(await { !registered() })
        assertTrue(Screen.frames { shadowOf(app.getSystemService(ActivityManager::class.java)).isApplicationUserDataCleared })
        val turned = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity
        assertNull(turned.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
                .findFragmentByTag("ProgressBarDialogFragment"))
    }
}
