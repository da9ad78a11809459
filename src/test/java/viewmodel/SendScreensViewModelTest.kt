package viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.share.PhoneNumberFormatter
import app.share.QrCodeRenderer
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.Contact
import com.samsung.android.privacy.data.Subscription
import com.samsung.android.privacy.data.TelephonyInformation
import com.samsung.android.privacy.worker.SendDataGetter
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The send screens' view models through their real collaborators: numbers typed into the contact
 * search are parsed with libphonenumber and hashed, so two spellings of one number are one
 * recipient, and the device's own number is refused at send; the QR screen draws the invitation
 * link as a square bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendScreensViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @org.junit.Before
    fun initLogger() {
        if (!app.di.Logger.initialized) {
            app.di.Logger.init(object : app.di.Logger.LogEngine() {
                override fun log(level: Int, tag: String?, message: String?, throwable: Throwable?) = Unit
            }, "test")
        }
    }

    /** Runs the main looper until the view model's IO work posts a new, settled result. */
    private fun awaitNew(live: androidx.lifecycle.LiveData<out com.samsung.android.privacy.viewmodel.Resource<*, *>>) {
        val before = live.value
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            val now = live.value
            if (now != null && now !== before && now.status != LoadState.LOADING) return
            check(System.currentTimeMillis() < end) { "no result" }
            Thread.sleep(10)
        }
    }

    @Test
    fun typedNumbersAreParsedAndTheOwnNumberIsRefused() {
        app.stubs.AndroidKeyStoreProvider.install()
        // The view model as the select-contacts screen gets it: from the app's Koin modules (a
        // fresh copy of the dependency and data modules: a Koin 3.0 Module is loaded only once per class loader).
        val koin = org.koin.dsl.koinApplication {
            androidContext(context)
            modules(org.koin.dsl.module { app.di.DependencyModule.instance.invoke(this) }, org.koin.dsl.module(moduleDeclaration = app.di.DataModuleDefinition.instance), app.PrivacyModule.getAppModule())
        }.koin
        val db = koin.get<AppDatabase>()
        val preferences = koin.get<AppPreferenceStorage>()
        val formatter = koin.get<PhoneNumberFormatter>()
        val myHash = app.di.Sha256HashKt.sha256Base64(formatter.format("+12025550123", "US"))
        java.util.concurrent.Executors.newSingleThreadExecutor().submit {
            db.subscriptionDao.insert(
                Subscription(myHash, "+12025550123", TelephonyInformation.PhoneNumberSource.SIM, "US", true, 0)
            )
        }.get()
        preferences.sharedPreferences.edit().putString("KEY_HASHED_PHONE_NUMBER", myHash).commit()
        val viewModel = koin.get<SelectContactsViewModel>()
        assertNotNull(koin.get<PlugInViewModel>())

        viewModel.setKeyword(" 202-555-0199 ")
        viewModel.addContactBySearchedKeyword()
        awaitNew(viewModel.selectResultLive)
        assertEquals(LoadState.SUCCESS, viewModel.selectResultLive.value!!.status)
        assertEquals(listOf("202-555-0199"), viewModel.selectResultLive.value!!.data!!.map { (it as Contact).phoneNumber })

        // The same number with its country code is the same hash: refused as a duplicate.
        viewModel.setKeyword("+1-202-555-0199")
        viewModel.addContactBySearchedKeyword()
        awaitNew(viewModel.selectResultLive)
        assertEquals(LoadState.ERROR, viewModel.selectResultLive.value!!.status)
        assertEquals(SelectContactsViewModel.SelectError.ALREADY_SELECTED, viewModel.selectResultLive.value!!.error)

        // Letters are no number.
        viewModel.setKeyword("12ab")
        viewModel.addContactBySearchedKeyword()
        awaitNew(viewModel.selectResultLive)
        assertEquals(SelectContactsViewModel.SelectError.INVALID_CONTACT, viewModel.selectResultLive.value!!.error)

        // The device's own number can be chosen, but the send is refused.
        viewModel.setKeyword("202-555-0123")
        viewModel.addContactBySearchedKeyword()
        awaitNew(viewModel.selectResultLive)
        assertEquals(2, viewModel.selectedContacts.size)
        viewModel.validateFiles(emptyList())
        val result = viewModel.sendData()
        awaitNew(result)
        assertEquals(1, viewModel.countryCallingCode)
        assertEquals(LoadState.ERROR, result.value!!.status)
        assertEquals(SendDataGetter.SendErrorType.SELECTED_MY_PHONE_NUMBER, result.value!!.error)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun invitationLinkIsDrawnAsASquareQrCode() {
        val viewModel = InvitationQrCodeViewModel(
            context, "https://links.example/invite?id=abc", QrCodeRenderer(context), Dispatchers.Unconfined
        )
        viewModel.fetchQrCode()
        idle()
        val resource = viewModel.qrCode.value!!
        assertEquals(LoadState.SUCCESS, resource.status)
        assertNotNull(resource.data)
        val bitmap: Bitmap = resource.data!!
        val size = context.resources.getDimensionPixelSize(com.samsung.android.privateshare.R.dimen.sender_qr_code_size)
        assertEquals(size, bitmap.width)
        assertEquals(size, bitmap.height)
        // Dots are drawn in the dot colour on the background colour.
        val pixels = IntArray(size * size).also { bitmap.getPixels(it, 0, size, 0, 0, size, size) }
        assertTrue(pixels.any { it == context.getColor(com.samsung.android.privateshare.R.color.qr_button_dot_color) })
        assertTrue(pixels.any { it == context.getColor(com.samsung.android.privateshare.R.color.qr_background_color) })
    }
}
