package com.samsung.android.privacy.worker

import android.Manifest
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import app.share.PushChannelSender
import app.stubs.OtherDevice
import app.stubs.TestDevice
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.Invitation
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.transport.GlobalFirebaseMessagingService
import com.samsung.android.privateshare.R
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

/**
 * A SIM change: B signed up with its SIM number, then gets another SIM; a push from A makes B's
 * GlobalFirebaseMessagingService find its number gone and start ChangedDeviceStatusService, which tells
 * A (the push's sender); A's ChangedSimStatusPushHandler notifies that the pending invitation from B's
 * old number failed.
 */
@RunWith(RobolectricTestRunner::class)
class SimChangeTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() = TestDevice.start("sim-change-a")

        fun receivePushes(): String? {
            TestDevice.deliverPushes()
            return TestDevice.runStartedServices()
        }
    }

    @Before
    fun boot() = TestDevice.boot(RuntimeEnvironment.getApplication())

    /** Phone B, in its own JVM. */
    class PhoneB : OtherDevice.Phone() {
        fun signUpWithSim(): String {
            val app = RuntimeEnvironment.getApplication()
            TestDevice.sims(app)
            TestDevice.signUp()
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
            ShadowSystemProperties.override("gsm.sim.state", "READY")
            return GlobalContext.get().get<AppPreferenceStorage>().sharedPreferences
                    .getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null)!!
        }

        fun changeSimAndReceive(): String? {
            System.setProperty("privateshare.phone.numbers", "+821055550000")
            return receivePushes()
        }
    }

    @Test
    fun aChangedSimIsReportedToTheSenderOfAPush() {
        val app = RuntimeEnvironment.getApplication()
        TestDevice.signUp()
        val koin = GlobalContext.get()
        val hashA = koin.get<AppPreferenceStorage>().sharedPreferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null)!!
        OtherDevice(PhoneB::class.java, "+821099990000", "sim-change-b").use { b ->
            val hashB = b.run("signUpWithSim")
            // B invited A before its SIM changed.
            Executors.newSingleThreadExecutor().submit {
                koin.get<InvitationDao>().insert(Invitation("invitation-1", "B", "A", hashB, 0, "key", "signature", ownerNumber = hashA))
            }.get()
            koin.get<PushChannelSender>().sendDeleteInvitation(hashB, "invitation-0")
            assertEquals("com.samsung.android.privacy.worker.ChangedDeviceStatusService", b.run("changeSimAndReceive"))
        }
        assertEquals("com.samsung.android.privacy.worker.PushChannelService", receivePushes())
        // The group summary and the notice, with B's old number (no contact names it).
        val texts = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .mapNotNull { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString() }
        assertEquals(listOf(app.getString(R.string.notification_invitation_fail_desc).format("821099990000")), texts)
    }
}
