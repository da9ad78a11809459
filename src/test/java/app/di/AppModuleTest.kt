package app.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.crypto.KeyPairProvider
import app.crypto.UnsafeKeyGenerator
import app.share.ServerEnvironmentProvider
import app.stubs.AndroidKeyStoreProvider
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.ChannelDao
import java.util.concurrent.Executors
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Loads the app beans module (AppModule2.kt, body DependencyModule) and resolves beans the app's start needs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppModuleTest {
    @Test
    fun resolvesStartBeans() {
        AndroidKeyStoreProvider.install()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val koin = koinApplication {
            androidContext(app)
            modules(module)
        }.koin

        val database = koin.get<AppDatabase>()
        assertSame(database, koin.get<AppDatabase>())
        val channelDao = koin.get<ChannelDao>()
        // Room refuses queries on the main thread, where Robolectric runs a test.
        Executors.newSingleThreadExecutor().submit { channelDao.get() }.get()
        assertNotNull(koin.get<AppPreferenceStorage>())
        assertNotNull(koin.get<ServerEnvironmentProvider>())
        assertNotNull(koin.get<KeyPairProvider>())
        assertNotSame(koin.get<UnsafeKeyGenerator>(), koin.get<UnsafeKeyGenerator>())
        // Koin marks the shared module loaded; closing clears that, so later tests can load it again.
        koin.close()
    }
}
