package com.samsung.android.privacy.view

import android.Manifest
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.stubs.TestDevice
import app.stubs.TestDevice.await
import com.samsung.android.privacy.data.TermsType
import com.samsung.android.privateshare.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemProperties
import java.util.concurrent.TimeUnit

/**
 * The terms as the started app reaches them: the privacy notice from the provisioning screen's link, the
 * privacy policy and open-source licences from About; and the provisioning screen by country (the CSC
 * country code, which CountryChecker reads): Korea asks for the permissions before agreeing, elsewhere
 * the agree button signs up. One test method: the application starts once per JVM.
 */
@RunWith(RobolectricTestRunner::class)
class TermsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("terms-test-token")
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun boot() {
        TestDevice.boot(app)
        TestDevice.sims(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun termsFromTheServerAndTheProvisioningScreenByCountry() {
        ShadowSystemProperties.override("ro.csc.countryiso_code", "kr")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.navController
        fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!!
        fun webViewData() = screen().view?.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(R.id.provisioningFragment, nav.currentDestination?.id)

        // Korea: the first tap on agree shows the permissions (the welcome texts go) instead of signing up;
        // the cross-border consent (Turkey) shows in neither.
        fun shown(id: Int) = screen().requireView().findViewById<View>(id).isShown
        assertEquals(listOf(true, false, false), listOf(R.id.welcome_title, R.id.permission_contact_title_text, R.id.cross_border_checkbox).map(::shown))
        activity.findViewById<View>(R.id.agree_button).performClick()
        assertEquals(listOf(false, true, false), listOf(R.id.welcome_title, R.id.permission_contact_title_text, R.id.cross_border_checkbox).map(::shown))
        assertFalse(await(2) { nav.currentDestination?.id != R.id.provisioningFragment })

        // The privacy-notice link shows the server's privacy notice.
        val link = activity.findViewById<TextView>(R.id.link_content_text)
        (link.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(link) }
        assertEquals(TermsType.PRIVACY_NOTICE, nav.currentBackStackEntry!!.arguments!!.getSerializable("termsType"))
        assertTrue(await { webViewData()?.contains("Phone numbers are sent only as hashes.") == true })
        nav.popBackStack()

        // Another country (US): the agree button signs up at once, then home.
        ShadowSystemProperties.override("ro.csc.countryiso_code", "us")
        assertTrue(await { screen() is ProvisioningFragment && screen().view != null })
        assertEquals(View.GONE, screen().requireView().findViewById<View>(R.id.permission_area).visibility)
        // Nor the permissions, the cross-border consent or the add-icon option (a downloaded app) with their texts.
        assertEquals(listOf(true, false, false, false, false), listOf(R.id.welcome_title, R.id.permission_contact_title_text,
            R.id.cross_border_checkbox_text, R.id.add_icon_checkbox, R.id.add_icon_checkbox_text).map(::shown))
        screen().requireView().findViewById<View>(R.id.agree_button).performClick()
        assertTrue(await { nav.currentDestination?.id == R.id.homeAndHistoryTwoPaneFragment })

        // About: the privacy policy from the server; the open-source licences from the app's own page.
        nav.navigate(R.id.action_global_settingFragment)
        fun about() = (screen().childFragmentManager.findFragmentById(R.id.preference_content)
                as PreferenceFragmentCompat).findPreference<Preference>("about")!!
        assertTrue(await { runCatching { about() }.isSuccess })
        about().performClick()
        assertTrue(await { nav.currentDestination?.id == R.id.aboutFragment })
        (screen() as AboutFragment).binding.privacyNotice.performClick()
        assertTrue(await { webViewData()?.contains("Test server: nothing is kept after it stops.") == true })
        nav.popBackStack()
        assertTrue(await { nav.currentDestination?.id == R.id.aboutFragment })
        (screen() as AboutFragment).binding.openSourceLicense.performClick()
        assertTrue(await { webViewData()?.contains("Retrofit: Apache License 2.0") == true })
        assertEquals(R.id.tncDetailFragment, nav.currentDestination?.id)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
