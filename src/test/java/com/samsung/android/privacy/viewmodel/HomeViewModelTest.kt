package com.samsung.android.privacy.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.PrivacyModule
import app.di.AppModule
import app.di.DataModuleDefinition
import app.di.DependencyModule
import blockchain.BlockchainModules
import consensus.LightModuleKt
import app.stubs.AndroidKeyStoreProvider
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.Channel
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.Invitation
import com.samsung.android.privacy.data.InvitationStatus
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.data.Subscription
import com.samsung.android.privacy.data.TelephonyInformation
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * HomeViewModel as the app's Koin modules (GlobalApplication's list) build it, over the app's Room database: the selected own
 * number's conversations (active and expired, split as HomeFragment does) and its pending
 * invitations, newest first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {
    /** Delivers posted values until [done] holds (the view model works on Dispatchers.IO). */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun listsActiveAndExpiredConversationsAndPendingInvitationsOfTheSelectedNumber() {
        AndroidKeyStoreProvider.install()
        if (!app.di.Logger.initialized) {
            app.di.Logger.init(app.di.Logger.LogcatEngine(), "test")
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val koin = koinApplication {
            androidContext(app)
            // Fresh modules over the app's declarations: Koin skips a shared module another test left loaded.
            modules(
                module(moduleDeclaration = DependencyModule.instance), module(moduleDeclaration = DataModuleDefinition.instance),
                AppModule.getAppModule(), BlockchainModules.getBlockchainModule(),
                LightModuleKt.getLightModule(), PrivacyModule.getAppModule()
            )
        }.koin
        val db = koin.get<AppDatabase>()
        val storage = koin.get<AppPreferenceStorage>()
        Executors.newSingleThreadExecutor().submit {
            db.subscriptionDao.insert(Subscription("h-me", "+821000000001", TelephonyInformation.PhoneNumberSource.SIM, "KR", true, 0))
            db.channelDao.insert(Channel("c-active", 0, "myKey1", ChannelStatus.ACTIVE, 20L))
            db.channelDao.insert(Channel("c-expired", 1, "myKey2", ChannelStatus.EXPIRED, 10L))
            db.memberDao.insert(Member("h-me", "myKey1", "c-active", "Me"))
            db.memberDao.insert(Member("h-bob", "bobKey", "c-active", "Bob"))
            db.memberDao.insert(Member("h-me", "myKey2", "c-expired", "Me"))
            db.memberDao.insert(Member("h-amy", "amyKey", "c-expired", "Amy"))
            db.invitationDao.insert(Invitation("i-old", "Carl", "Me", "h-carl", 100L, "k", "s", ownerNumber = "h-me"))
            db.invitationDao.insert(Invitation("i-new", "Dora", "Me", "h-dora", 200L, "k", "s", ownerNumber = "h-me"))
            db.invitationDao.insert(Invitation("i-done", "Eve", "Me", "h-eve", 300L, "k", "s", status = InvitationStatus.ACCEPTED, ownerNumber = "h-me"))
            db.invitationDao.insert(Invitation("i-other", "Fay", "Other", "h-fay", 400L, "k", "s", ownerNumber = "h-other"))
        }.get()
        storage.sharedPreferences.edit().putString("KEY_HASHED_PHONE_NUMBER", "h-me").commit()

        val viewModel = koin.get<HomeViewModel>()
        assertEquals("h-me", viewModel.hashedPhoneNumberLive.value)

        viewModel.loadChannelLogCardsFromDB()
        viewModel.loadInvitationsFromDB()
        settle { viewModel.channelLogCards.value != null && viewModel.invitationsByOwner.value != null }

        val cards = viewModel.channelLogCards.value!!
        assertEquals(listOf("c-active", "c-expired"), cards.map { it.channel.id })
        val active = cards.filter { it.channel.status == ChannelStatus.ACTIVE }
        val expired = cards.filter {
            it.channel.status == ChannelStatus.EXPIRED || it.channel.status == ChannelStatus.EXITED ||
                it.channel.status == ChannelStatus.EXITED_BY_OTHER
        }
        assertEquals("Bob", viewModel.getOtherMemberName(active.single()))
        assertEquals("Amy", viewModel.getOtherMemberName(expired.single()))
        assertEquals(listOf("i-new", "i-old"), viewModel.invitationsByOwner.value!!.map { it.id })
        koin.close()
    }
}
