package viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.PrivacyModule
import app.di.Logger
import app.di.dataModule
import app.di.DependencyModule
import app.share.ExpireDateGetter
import app.stubs.AndroidKeyStoreProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Settings' default expiration: the view model the settings screen gets from Koin stores it and
 * reads it back, and the share screens' ExpireDateGetter sees the same value.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStartTest {

    @Test
    fun defaultExpirationIsStoredAndReadBack() {
        AndroidKeyStoreProvider.install()
        if (!Logger.initialized) Logger.init(Logger.LogcatEngine(), "PrivateShare")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A fresh copy of the app module: a Koin 3.0 Module is loaded only once per class loader.
        val koin = koinApplication {
            androidContext(app)
            modules(org.koin.dsl.module { DependencyModule.instance.invoke(this) }, dataModule, PrivacyModule.getAppModule())
        }.koin
        val viewModel = koin.get<SettingViewModel>()

        // Nothing stored yet: one day.
        assertEquals(TimeUnit.DAYS.toMillis(1), viewModel.getDefaultExpirationDate())

        val duration = TimeUnit.DAYS.toMillis(2) + TimeUnit.HOURS.toMillis(3) + TimeUnit.MINUTES.toMillis(4)
        viewModel.storeDefaultExpireDate(duration)
        assertEquals(duration, viewModel.getDefaultExpirationDate())

        // Read as the settings screen and the share screens read it: ExpireDateGetter, same preference;
        // a new share's date picker starts from it.
        assertEquals(duration, koin.get<ExpireDateGetter>().getExpireDate())
        assertEquals(duration, koin.get<SelectContactsViewModel>().defaultExpirationDate)
    }
}
