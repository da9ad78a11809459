package com.samsung.android.privacy

import app.stubs.TestDevice
import com.samsung.android.privacy.view.MainActivity
import com.samsung.android.privateshare.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app as the manifest starts it: GlobalApplication, then MainActivity at the splash screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    companion object {
        /** Before the Application is created: the device's key store, its number, the stub server. */
        @JvmStatic
        @BeforeClass
        fun device() {
            TestDevice.start("launch-test-token")
        }
    }

    @Before
    fun firebase() {
        TestDevice.boot(RuntimeEnvironment.getApplication())
    }

    @Test
    fun newDeviceStartsAtSplashAndGoesToProvisioning() {
        assertTrue(RuntimeEnvironment.getApplication() is GlobalApplication)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(R.id.splashFragment, activity.navController.currentDestination?.id)

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(R.id.provisioningFragment, activity.navController.currentDestination?.id)
    }
}
