package viewmodel

import app.stubs.TestDevice
import com.samsung.android.privacy.GlobalApplication
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.CheckRegistrationRequest
import com.samsung.android.privacy.data.TermsType
import com.samsung.android.privacy.data.UserManagementServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.stubs.TestDevice.await

/**
 * The app's start as GlobalApplication joins it: sign-up on the provisioning screen, then the privacy
 * notice on the terms screen. One test method: the application (Logger, Koin) starts once per JVM.
 */
@RunWith(RobolectricTestRunner::class)
class ProvisioningTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun device() {
            TestDevice.start("provisioning-test-token")
        }
    }

    @Before
    fun firebase() {
        TestDevice.boot(RuntimeEnvironment.getApplication())
    }

    @Test
    fun signUpRegistersTheUserThenTermsShowThePrivacyNotice() {
        assertTrue(RuntimeEnvironment.getApplication() is GlobalApplication)
        val koin = GlobalContext.get()
        val viewModel = koin.get<ProvisioningViewModel>()

        // As ProvisioningFragment's agree button: doAgree, then doSignUp.
        viewModel.agreePrivacyNotice()
        viewModel.signUp()
        await { viewModel.signUpStatus.value?.status.let { it != null && it != LoadState.LOADING } }
        val result = viewModel.signUpStatus.value!!
        assertEquals(LoadState.SUCCESS, result.status)

        val preferences = koin.get<AppPreferenceStorage>().sharedPreferences
        val privateNumber = preferences.getString(AppPreferenceStorage.KEY_HASHED_PHONE_NUMBER, null)!!
        assertTrue(privateNumber.startsWith("#"))
        assertTrue(preferences.getBoolean(AppPreferenceStorage.KEY_HAS_PRIVATE_NUMBER, false))
        assertTrue(preferences.getBoolean(AppPreferenceStorage.KEY_PRIVACY_NOTICE_AGREE, false))
        assertEquals(1, preferences.getInt(AppPreferenceStorage.KEY_TERM_VERSION, 0))
        assertTrue(result.data!!.any { it.hashedPhoneNumber == privateNumber })

        // The server knows the new user.
        val check = koin.get<UserManagementServer>()
                .checkRegistration(CheckRegistrationRequest(emptyList(), listOf(privateNumber))).execute().body()!!
        assertTrue(check.privateNumberStatuses.single().registered)

        // The terms screen (TncDetailFragment) for the privacy notice: the server's terms document.
        val tnc = koin.get<TncDetailViewModel>()
        tnc.loadContents(TermsType.PRIVACY_NOTICE)
        await { tnc.contents.value?.status == LoadState.SUCCESS }
        assertTrue(tnc.contents.value!!.data!!.contains("Phone numbers are sent only as hashes."))
    }
}
