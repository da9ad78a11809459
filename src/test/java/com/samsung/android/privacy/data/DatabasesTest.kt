/*
 * Checks that the app's three Room databases can be built from their Koin definitions and then
 * store and read back rows. setUp builds a fresh, self-contained Koin container before each test,
 * and each test resolves one database from it. Each test body runs through offMainThread, so every
 * DAO call happens on a worker thread.
 */
package com.samsung.android.privacy.data

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.crypto.AesDecrypter
import app.di.ApiWrapperDefinition
import app.di.DefaultConfigDefinition
import app.di.FallbackServiceDefinition
import app.di.PreferencesHolderDefinition
import app.di.ServiceWrapperDefinition
import app.di.appDatabaseDefinition
import app.di.preferencesDefinition
import app.stubs.AndroidKeyStoreProvider
import blockchain.Sha256Kt.sha256Base64
import blockchain.TransactionDatabaseProvider
import com.samsung.android.privacy.internal.blockchain.data.BlockHeader
import com.samsung.android.privacy.internal.blockchain.data.Transaction
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadata
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledData
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase
import consensus.LightDatabaseFactory
import consensus.StateController
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Opens the three Room databases through their Koin definitions and *_Impl classes, as the app does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabasesTest {
    /**
     * Rebuilt in setUp before every test, so no test sees another test's container or its
     * singletons.
     */
    private lateinit var koin: Koin

    /** Room refuses queries on the main thread, where Robolectric runs a test. */
    private fun offMainThread(block: () -> Unit) {
        // get() blocks until the block finishes and rethrows any failed assertion inside an
        // ExecutionException, so the test still fails.
        Executors.newSingleThreadExecutor().submit(block).get()
    }

    @Before
    fun setUp() {
        // Installed before any bean is resolved, because Koin creates the single definitions
        // lazily on the first get.
        AndroidKeyStoreProvider.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // koinApplication, unlike startKoin, does not register with the global context, so only
        // this test class sees this container.
        koin = koinApplication {
            modules(module {
                single<Context> { context }
                single(definition = preferencesDefinition)
                single(definition = ApiWrapperDefinition)
                // The explicit type binds this definition under AesDecrypter, so anything asking
                // for that type gets this bean.
                single<AesDecrypter>(definition = ServiceWrapperDefinition)
                single(definition = FallbackServiceDefinition)
                single(definition = DefaultConfigDefinition)
                single(definition = PreferencesHolderDefinition)
                single(definition = appDatabaseDefinition)
                single(definition = TransactionDatabaseProvider.INSTANCE)
                single(definition = LightDatabaseFactory.INSTANCE)
            })
        }.koin
    }

    @Test
    fun appDatabaseStoresConversationsAndReadsThemBackByOwner() = offMainThread {
        val db = koin.get<AppDatabase>()
        // Both channels exist, but members are added only to c1, so only c1 can appear in a
        // member's cards.
        db.channelDao.insert(Channel("c1", 0, "myKey", ChannelStatus.ACTIVE, 10L))
        db.channelDao.insert(Channel("c2", 1, "myKey2", ChannelStatus.PENDING, 20L))
        db.memberDao.insert(Member("h-me", "myKey", "c1", "Me"))
        db.memberDao.insert(Member("h-other", "otherKey", "c1", "Other"))

        // Only c1 is ACTIVE (c2 is PENDING), so the status query yields exactly ["c1"].
        assertEquals(listOf("c1"), db.channelDao.getByStatus(ChannelStatus.ACTIVE).map { it.id })
        db.channelDao.update("c1", 99L)
        assertEquals(99L, db.channelDao.get("c1").lastActiveTime)
        // A card is returned for each channel that has a member with this hashed number, and it
        // carries all of that channel's members, so h-other appears too.
        val cards = db.channelLogCardDao.get("h-me")
        assertEquals(1, cards.size)
        assertEquals("c1", cards[0].channel.id)
        assertEquals(setOf("h-me", "h-other"), cards[0].members.map { it.hashedPhoneNumber }.toSet())
        assertEquals(0, db.channelLogCardDao.get("h-nobody").size)
        // count covers every channel whatever its status: c1 and c2 give 2.
        assertEquals(2, db.channelDao.count)
    }

    @Test
    fun transactionDatabaseJoinsBlocksWithTheirTransactionsAndDeletesByChannel() = offMainThread {
        val db = koin.get<TransactionDatabase>()
        // The returned row id becomes the transaction's block reference on the next line, which
        // joins the two tables.
        val blockIndex = db.blockHeaderDao.insert(BlockHeader("b0", "ch", 0, "", "pk", "ws", null, "sig"))
        // The hash input concatenates the fields given to the Transaction below, giving
        // "pk11401v".
        val hash = sha256Base64("pk" + 1 + 1 + 40 + 1 + "v")
        db.transactionDao.insert(listOf(Transaction(hash, 1, "pk", 1, 40, 1, "v", "s", blockIndex)))

        val block = db.blockDao.get("ch", 0)
        assertEquals(listOf(hash), block.transactions.map { it.hash })
        db.blockDao.delete("ch")
        // Deleting the channel's blocks also removes the transaction that points at block 0, so
        // the lookup by hash returns null.
        assertNull(db.transactionDao.get(hash))
    }

    @Test
    fun lightDatabaseKeepsEachChannelsRoleAndFollowerIndexes() = offMainThread {
        val db = koin.get<LightDatabase>()
        db.channelMetadataDao.insert(ChannelMetadata("ch"))
        db.channelMetadataDao.updateCurrentState("ch", StateController.StateType.LEADER)
        db.leaderControlledDataDao.insert(listOf(LeaderControlledData("ch", "a1"), LeaderControlledData("ch", "a2")))
        // Only a2's next index is raised, to 3, so the query with 2 returns a2 and not a1.
        db.leaderControlledDataDao.updateNextIndex("ch", "a2", 3)

        assertEquals(StateController.StateType.LEADER, db.channelMetadataDao.get("ch").currentState)
        assertEquals(listOf("a2"), db.leaderControlledDataDao.get("ch", 2L).map { it.address })
    }
}
