package com.samsung.android.privacy.view

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings
import android.webkit.WebView
import android.widget.TextView
import app.stubs.TestDevice
import app.stubs.TestDevice.await
import app.stubs.server.StubServer
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privateshare.R
import org.junit.Assert.assertEquals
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A signed-up device as MainActivity starts it, against the stub server's answers: home, the
 * end-of-service notice, the mandatory update, the mandatory privacy-notice update, revoked
 * permissions. One test method: the application starts once per JVM.
 */
@RunWith(RobolectricTestRunner::class)
class SignedUpLaunchTest {
    companion object {
        private val server = StubServer.start(0)

        @JvmStatic
        @BeforeClass
        fun device() {
            System.setProperty(StubServer.URL_PROPERTY, server.url)
            TestDevice.start("signed-up-launch-token")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun boot() {
        TestDevice.boot(app)
    }

    /** Closes the running activity and launches MainActivity again; waits until the splash delay is over. */
    private fun launch(until: (MainActivity) -> Boolean): MainActivity {
        controller?.pause()?.stop()?.destroy()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        await { until(activity) }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        await { until(activity) }
        return activity
    }

    private fun dialogMessage() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text.toString()

    @Test
    fun signedUpDeviceLaunchesAsTheServerAnswers() {
        TestDevice.signUp()
        // Granted on the provisioning screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.POST_NOTIFICATIONS)

        // Splash, version check, sign-in, permissions granted: home; the server's end-of-service notice once signed in.
        server.endOfServiceNotice = true
        var activity = launch { app.getString(R.string.end_of_service_notice) == dialogMessage() }
        assertEquals(R.id.homeAndHistoryTwoPaneFragment, activity.navController.currentDestination?.id)
        assertEquals(app.getString(R.string.end_of_service_notice), dialogMessage())

        // The installed version (1) is below the server's mandatory one: the update dialog.
        server.mandatoryVersionCode = 2
        launch { app.getString(R.string.notification_update_description) == dialogMessage() }
        assertEquals(app.getString(R.string.notification_update_description), dialogMessage())
        server.mandatoryVersionCode = 0

        // A newer mandatory privacy notice than the one agreed: its dialog with the server's text; the new version is stored.
        server.setTermsVersion(2, 2)
        val preferences = GlobalContext.get().get<AppPreferenceStorage>().sharedPreferences
        activity = launch { preferences.getInt(AppPreferenceStorage.KEY_TERM_VERSION, 0) == 2 }
        val notice = activity.supportFragmentManager.findFragmentByTag(PrivacyNoticeDialogFragment.TAG)!!
        await { shadowOf(notice.requireView().findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(notice.requireView().findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data
            .contains("Phone numbers are sent only as hashes."))

        // Contacts denied with "don't ask again": the revoked screen, whose button opens the app's settings.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        app.packageManager.updatePermissionFlags(Manifest.permission.READ_CONTACTS, app.packageName,
            PackageManager.FLAG_PERMISSION_USER_FIXED, PackageManager.FLAG_PERMISSION_USER_FIXED, Process.myUserHandle())
        activity = launch { it.navController.currentDestination?.id == R.id.permissionRevokedFragment }
        assertEquals(R.id.permissionRevokedFragment, activity.navController.currentDestination?.id)
        activity.findViewById<TextView>(R.id.button).performClick()
        val settings = shadowOf(activity as Activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }
}
