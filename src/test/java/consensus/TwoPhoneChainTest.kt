/*
 * Drives two phones' blockchain stacks against each other by hand. Each Phone builds its own
 * graph, links listeners the way the app does at start, and derives its key and address from its
 * own HD path. Every push lands in the shared outbox; settle hands them over one at a time and
 * runs any services they start, until three passes in a row find nothing. createChannel is the
 * common setup of genesis on A and import on B. The tests then submit transactions, tamper with or
 * drop proposals and move the clock, and compare blocks, events and world-state hashes.
 */
package consensus

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import androidx.test.core.app.ApplicationProvider
import app.crypto.WrappedKeyImportChecker
import app.di.DataModuleDefinition
import app.di.DependencyModule
import app.download.PushSender
import app.stubs.AndroidKeyStoreProvider
import app.share.PushChannelSender as AppPushChannelSender
import app.share.PushMessageListener as AppPushMessageListener
import blockchain.AddressTransformer
import blockchain.BlockCommitter
import blockchain.BlockchainApis
import blockchain.BlockchainDefinitions
import blockchain.BlockchainLogger
import blockchain.ConsensusAdapter
import blockchain.PushChannelSender
import blockchain.TransactionBuilder
import blockchain.TransactionCommitter
import blockchain.TransactionPool
import blockchain.TransactionPoolHandler
import blockchain.WorldStateHashCalculator
import chain.crypto.KeyPairGenerator2
import chain.storage.ContextStorage
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.Channel
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.Invitation
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.InvitationStatus
import com.samsung.android.privacy.data.Subscription
import com.samsung.android.privacy.data.SubscriptionDao
import com.samsung.android.privacy.data.TelephonyInformation
import com.samsung.android.privacy.smartcontract.data.ShareSmartContractArgument
import com.samsung.android.privacy.internal.blockchain.data.Block
import com.samsung.android.privacy.internal.blockchain.data.Transaction
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Two phones in one JVM: Robolectric has one Application, so each phone is its own Koin application
 * (BlockchainModules, LightModule and DependencyModule bodies plus the push beans of ModuleDefinition)
 * over a Context that gives its databases and preferences a prefix, with its own keystore alias.
 * Each phone's PushSender queues what it sends; the test hands every message to the addressee's
 * push listeners, and runs the push services they start with that phone's Koin as the global one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TwoPhoneChainTest {

    /**
     * The name prefix keeps each phone's databases and preferences separate on the single shared
     * Application. getApplicationContext returns this wrapper, so callers asking for the
     * application context stay on the prefixed one. startService only queues the intent and
     * returns its component, so nothing runs until settle polls started.
     */
    private class PhoneContext(base: Context, private val prefix: String) : ContextWrapper(base) {
        val started = ConcurrentLinkedQueue<Intent>()
        override fun getApplicationContext(): Context = this
        override fun getDatabasePath(name: String) = super.getDatabasePath(prefix + name)
        override fun getSharedPreferences(name: String, mode: Int): SharedPreferences = super.getSharedPreferences(prefix + name, mode)
        override fun deleteSharedPreferences(name: String) = super.deleteSharedPreferences(prefix + name)
        override fun deleteDatabase(name: String) = super.deleteDatabase(prefix + name)
        override fun startService(service: Intent): ComponentName? { started += service; return service.component }
    }

    /**
     * to holds either an address or a hashed number; settle routes on both.
     */
    private class Sent(val to: String, val type: String, val data: String)

    /**
     * Both phones append here and settle drains it in FIFO order; delivered keeps every message
     * handed over, so a response can still be read after the outbox is empty.
     */
    private val outbox = ConcurrentLinkedQueue<Sent>()
    private val delivered = mutableListOf<Sent>()

    /** Room refuses the main thread, as the app's callers run off it. */
    private val worker = java.util.concurrent.Executors.newSingleThreadExecutor()
    /**
     * Runs block on the single worker and waits; the ExecutionException wrapper is removed so the
     * block's own exception or assertion failure surfaces. One worker thread also means bg calls
     * never overlap.
     */
    private fun <T> bg(block: () -> T): T = try { worker.submit(java.util.concurrent.Callable(block)).get() } catch (e: java.util.concurrent.ExecutionException) { throw e.cause!! }

    /**
     * Each phone is the PushSender and PushChannel its own graph sees, so everything it sends ends
     * up in the outbox rather than on a network.
     */
    private inner class Phone(name: String, val index: Int) : PushSender, app.channel.PushChannel {
        val context = PhoneContext(ApplicationProvider.getApplicationContext(), "$name-")
        val listeners = mutableListOf<PushSender.MessageListener>()
        val events = ConcurrentLinkedQueue<String>()
        /**
         * index makes the paths differ (A ends in /0, B in /1), so the phones get different keys.
         */
        val hdPath = "m/50000'/0'/0'/0/$index"
        /**
         * index 0 gives "hashed11" and index 1 gives "hashed22", the same form member builds, so
         * settle can route messages addressed to a hashed number.
         */
        val hashed = "hashed" + "${index + 1}".repeat(2) // as member("11") / member("22")
        lateinit var app: KoinApplication
        val koin: Koin get() = app.koin
        /**
         * Resolved from koin on each use, so start must have run first.
         */
        private val realClient get() = koin.get<BlockchainServiceClient>()
        fun <T> client(call: BlockchainServiceClient.() -> T): T = bg { realClient.call() }
        lateinit var publicKey: String
        lateinit var address: String

        override fun addListener(messageListener: PushSender.MessageListener) { listeners += messageListener }
        /**
         * Priority, retention and collapse key are dropped; only addressee, type and data reach
         * the other phone.
         */
        override fun send(type: String, to: String, data: String, priority: String, retentionSeconds: Long, collapseKey: String?) {
            outbox += Sent(to, type, data)
        }

        fun start() {
            val push = this
            app = koinApplication {
                modules(
                    module {
                        // Everything that resolves Context gets this phone's prefixed storage,
                        // while Application stays the shared one.
                        single<Context> { context }
                        single<Application> { ApplicationProvider.getApplicationContext() }
                        single<WrappedKeyImportChecker> { object : WrappedKeyImportChecker { override fun isSupported() = false } }
                        // app/di/ModuleDefinition's push beans, over this phone's sender
                        single<PushSender> { push }
                        single { PushChannelSender(push) }
                        single<TransportCallback> { PushTransportSender(push) }
                        // The blockchain listener is created with BlockchainApis already attached
                        // as its listener.
                        single { blockchain.PushChannelListener(get<PushSender>()).apply { addListener(get<BlockchainApis>()) } }
                        single<Subscribable> { PushChannelListener(get<PushSender>(), get()) }
                    },
                    module { BlockchainDefinitions.INSTANCE.invoke(this) },
                    module { LightModule.INSTANCE.invoke(this) },
                    module(moduleDeclaration = DependencyModule.instance),
                    module(moduleDeclaration = DataModuleDefinition.instance),
                    // DependencyModule's app.share push beans, over this phone's sender instead of ServerHashIdPushChannel
                    module(override = true) {
                        // override = true lets these replace the same types declared in
                        // DependencyModule.instance, so app-level pushes also go through this
                        // phone.
                        single { AppPushChannelSender(push) }
                        single { AppPushMessageListener(push, get()) }
                    },
                )
            }
            // GlobalApplication.injectHdPath / wireDependencies
            koin.get<blockchain.PushChannelListener>().register()
            koin.get<AppPushMessageListener>().register()
            koin.get<Subscribable>().register()
            koin.get<LightMessageDispatcher>().register()
            koin.get<TransactionCommitter>().addListener(koin.get<TransactionPool>())
            koin.get<TransactionCommitter>().addListener(koin.get<BlockchainApis>())
            koin.get<TransactionPool>().addListener(koin.get<TransactionPoolHandler>())
            koin.get<ConsensusAdapter>().addConsensusListener(koin.get<TransactionPoolHandler>())
            koin.get<ConsensusAdapter>().addConsensusListener(koin.get<BlockchainApis>())
            // Recorder sees what BlockchainApis reports; the tests assert on the strings it adds
            // to events.
            koin.get<BlockchainApis>().addListener(Recorder(events))
            koin.get<TransactionPoolHandler>().addListener(koin.get<BlockchainApis>())
            koin.get<BlockCommitter>().addListener(koin.get<BlockchainApis>())

            // The encoded public key comes from this phone's HD path, and the address is derived
            // from that string; member and submit need both.
            publicKey = blockchain.Base64Kt2.encodeBase64(koin.get<KeyPairGenerator2>().getKeyPair(hdPath).public.encoded)
            address = koin.get<AddressTransformer>().deriveAddress(publicKey)
        }

        /**
         * With digits "11" on A the hashed number equals A.hashed; the numeric digits themselves
         * are passed last.
         */
        fun member(digits: String) = MemberSmartContract.Member(address, "hashed$digits", publicKey, digits)

        fun addAppChannel(channelId: String) {
            // Writes the app-side channel row with this phone's index and key; createChannel does
            // this on both phones before genesis.
            bg { koin.get<ChannelDao>().insert(Channel(channelId, index, publicKey, ChannelStatus.ACTIVE, 0L)) }
        }

        fun worldStateHash(channelId: String) = bg { koin.get<WorldStateHashCalculator>().getWorldStateHash(channelId) }

        /**
         * Posts a marker to the chain HandlerThread and waits up to 10 s. Because the looper runs
         * messages in order, the latch falls only after everything queued earlier has run; work
         * posted later or with a delay can still be pending.
         */
        fun idle() {
            val latch = CountDownLatch(1)
            Handler(koin.get<HandlerThread>().looper).post { latch.countDown() }
            check(latch.await(10, TimeUnit.SECONDS)) { "chain thread busy" }
        }
    }

    /** The app's BlockchainApiHandler stands at the end of this chain; here its events are recorded. */
    private class Recorder(val events: MutableCollection<String>) : BlockchainApis.BlockchainListener {
        /**
         * Events carry a height or a transaction hash so a test can match one specific block or
         * transaction.
         */
        override fun onProposalFailed(block: Block) { events += "proposalFailed ${block.header.height}" }
        override fun onBlockValidationFailed(block: Block) { events += "validationFailed ${block.header.height}" }
        override fun onNotSupportedVersionHandleException(channelId: String) { events += "notSupportedHandle" }
        override fun onNotSupportedVersionRequestException(channelId: String) { events += "notSupportedRequest" }
        override fun onInvalidChannelHandleException(channelId: String) { events += "invalidChannelHandle" }
        override fun onInvalidChannelRequestException(channelId: String) { events += "invalidChannelRequest" }
        override fun onTransactionCommitted(channelId: String, transaction: Transaction, result: Any?) { events += "committed ${transaction.hash}" }
    }

    /**
     * Setting the system property chain.debug makes all three log engines print.
     */
    private val DEBUG = System.getProperty("chain.debug") != null
    private lateinit var a: Phone
    private lateinit var b: Phone
    private val ch = "channel-ab"

    @Before
    fun setUp() {
        // Installed before any Phone starts, because start already derives keys.
        AndroidKeyStoreProvider.install()
        // Each logger is a per-JVM singleton, so it is set up only if no earlier test did.
        if (!BlockchainLogger.initialized) {
            BlockchainLogger.INSTANCE.init(object : app.di.Logger.LogEngine() {
                override fun log(level: Int, tag: String?, message: String?, throwable: Throwable?) { if (DEBUG) println("[$tag] $message ${throwable ?: ""}") }
            }, "Test")
        }
        if (!app.di.Logger.initialized) {
            app.di.Logger.init(object : app.di.Logger.LogEngine() {
                override fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) { if (DEBUG) println("[$tag] $message ${throwable ?: ""}") }
            }, "test")
        }
        if (!LightLogger.initialized) {
            LightLogger.INSTANCE.initialize(object : app.di.Logger.LogEngine() {
                override fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) { if (DEBUG) println("[$tag] $message ${throwable ?: ""}") }
            }, "test")
        }
        // A gets index 0 (hashed11) and B index 1 (hashed22).
        a = Phone("a", 0).apply { start() }
        b = Phone("b", 1).apply { start() }
        if (DEBUG) println("A=${a.address} B=${b.address}")
    }

    @After
    fun tearDown() {
        // Clears the global context first so no phone's graph stays global; then each chain thread
        // stops and each graph closes.
        setGlobal(null)
        listOf(a, b).forEach { it.koin.get<HandlerThread>().quitSafely(); it.app.close() }
    }

    private fun setGlobal(phone: Phone?) {
        // Writing GlobalContext's fields by reflection switches the global graph between phones
        // without stopping or starting Koin; null clears both.
        GlobalContext::class.java.getDeclaredField("_koin").apply { isAccessible = true }.set(null, phone?.koin)
        GlobalContext::class.java.getDeclaredField("_koinApplication").apply { isAccessible = true }.set(null, phone?.app)
    }

    private var startId = 0

    /**
     * Creates the service named in the intent and starts it with a fresh start id. It then polls
     * every 5 ms, for up to 10 s, until the service stops itself, and waits for the phone's chain
     * thread before destroying it.
     */
    private fun runService(phone: Phone, intent: Intent) {
        setGlobal(phone)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Service>
        val controller = Robolectric.buildService(cls, intent).create().startCommand(0, ++startId)
        val deadline = System.currentTimeMillis() + 10_000
        while (!shadowOf(controller.get()).isStoppedBySelf) {
            check(System.currentTimeMillis() < deadline) { "${cls.simpleName} did not finish" }
            Thread.sleep(5)
        }
        phone.idle()
        controller.destroy()
        setGlobal(null)
    }

    /** Delivers queued pushes and runs started services until both phones are quiet. */
    private fun settle() {
        // quiet counts passes in a row that delivered nothing and ran nothing; three end the loop.
        // The 20 ms sleeps leave other threads time to queue more, and rounds fails the test after
        // 2000 passes.
        var quiet = 0
        var rounds = 0
        while (quiet < 3) {
            check(++rounds < 2000) { "no end of messages" }
            a.idle(); b.idle()
            var did = false
            // One message per pass, then all started services, so a message's effects are handled
            // before the next one arrives.
            outbox.poll()?.let { sent ->
                val target = listOf(a, b).single { it.address == sent.to || it.hashed == sent.to }
                val message = RemoteMessage.Builder(sent.to).setData(mapOf("type" to sent.type, "data" to sent.data)).build()
                delivered += sent
                setGlobal(target)
                // The list is copied so listeners added during delivery do not disturb the loop.
                target.listeners.toList().forEach { it.onMessage(message) }
                setGlobal(null)
                did = true
            }
            for (phone in listOf(a, b)) {
                // Drains the started queue; services started by a running service are picked up in
                // the same loop.
                while (true) { runService(phone, phone.context.started.poll() ?: break); did = true }
            }
            if (did) quiet = 0 else { quiet++; Thread.sleep(20) }
        }
    }

    /**
     * The values of a share transaction from one phone to the other; fileKey appears in the first
     * value as "s-" plus the key and again in the nested map.
     */
    private fun share(from: Phone, to: Phone, fileKey: String) = Gson().toJson(mapOf(
        "a1" to "s-$fileKey", "a2" to from.address, "a3" to to.address, "a4" to "keyTo", "a5" to "keyFrom", "a6" to 100L, "a7" to 1,
        "a8" to mapOf("f1" to fileKey, "f2" to mapOf("fileName" to "x.jpg"), "f3" to "IMAGE", "f4" to "NONE", "f5" to 999L, "f6" to "iv")))

    /**
     * Reads the sender's nonce from the chain, builds and submits the transaction with it, and
     * returns it so tests can compare hashes.
     */
    private fun submit(phone: Phone, values: String): Transaction {
        val nonce = phone.client { getNonce(ch, phone.address) }.toLong()
        val tx = phone.koin.get<TransactionBuilder>().buildTransaction(nonce, phone.publicKey, 0, 40, 40, values)
        phone.client { submit(ch, tx) }
        return tx
    }

    /** A creates the channel with the signed genesis transaction; B imports block 0 from A's IMPORT_GENESIS_BLOCK push. */
    private fun createChannel() {
        // App channel rows come first; then A creates genesis with both phones as members.
        a.addAppChannel(ch); b.addAppChannel(ch)
        val initializer = a.koin.get<app.share.ChannelInitializer>()
        bg { initializer.initializeChannel(ch, a.hdPath, a.publicKey, listOf(a.member("11"), b.member("22"))) }
        settle()
        // After settle, A's latest block is genesis at height 0.
        assertEquals(0L, a.client { getLatestBlock(ch) }.header.height)
        // B accepted A's invitation; A's GenesisBlockPushSender pushes block 0, B's PushChannelService hands it to ImportGenesisBlockHandler
        bg {
            // B's side of an invitation in ACCEPTING state, which the genesis import must move to
            // ACCEPTED.
            b.koin.get<SubscriptionDao>().insert(Subscription(b.hashed, "22", TelephonyInformation.PhoneNumberSource.SIM, "KR", true))
            b.koin.get<InvitationDao>().insert(Invitation(id = "inv", hostName = "A", attenderName = "B", hashedPhoneNumber = a.hashed, requestTime = 0L,
                masterPublicKey = a.publicKey, publicKeySignature = "", status = InvitationStatus.ACCEPTING, ownerNumber = b.hashed))
        }
        // Sends block 0 to B's hashed number.
        bg { a.koin.get<app.share.GenesisBlockPushSender>().sendGenesisBlock(ch, b.hashed, a.hashed, "inv", "11") }
        settle()
        assertEquals(InvitationStatus.ACCEPTED, bg { b.koin.get<InvitationDao>().get("inv", a.hashed, b.hashed) }!!.status)
        // After import A is leader and B follower, and both derive the same world state.
        assertEquals(StateController.StateType.LEADER, bg { a.koin.get<ChannelMetadataDao>().get(ch) }!!.currentState)
        assertEquals(StateController.StateType.FOLLOWER, bg { b.koin.get<ChannelMetadataDao>().get(ch) }!!.currentState)
        assertEquals(a.worldStateHash(ch), b.worldStateHash(ch))
    }

    /**
     * Blocks 0 through height must exist on both phones with equal header hashes, A must have
     * nothing above height, and the world states must match.
     */
    private fun assertSameChain(height: Long) {
        for (h in 0..height) {
            val blockA = a.client { getBlock(ch, h) }
            val blockB = b.client { getBlock(ch, h) }
            assertNotNull("A lacks block $h", blockA); assertNotNull("B lacks block $h", blockB)
            assertEquals(blockA.header.hash, blockB.header.hash)
        }
        assertNull(a.client { getBlock(ch, height + 1) })
        assertEquals(a.worldStateHash(ch), b.worldStateHash(ch))
    }

    @Test
    fun everyChainDefinitionResolves() {
        // Every definition of both modules is resolved from A's graph on the worker, so a missing
        // dependency fails the test through bg.
        for (body in listOf(module { BlockchainDefinitions.INSTANCE.invoke(this) }, module { LightModule.INSTANCE.invoke(this) })) {
            @Suppress("UNCHECKED_CAST") // Module.definitions is internal to Kotlin callers
            val definitions = org.koin.core.module.Module::class.java.getMethod("getDefinitions").invoke(body) as Set<org.koin.core.definition.BeanDefinition<*>>
            assertTrue(definitions.isNotEmpty())
            for (definition in definitions) bg { a.koin.get<Any>(definition.primaryType, definition.qualifier) }
        }
        // The interface beans resolve to the light-chain implementations.
        assertTrue(a.koin.get<blockchain.BlockGenerator>() is LightBlockGenerator)
        assertTrue(a.koin.get<ConsensusAdapter>() is BlockProcessorImpl)
    }

    /** The calls the app makes through BlockchainServiceClientImpl into BlockchainApis. */
    @Test
    fun clientBuildsSubmitsAndEvaluatesTransactions() {
        // After commit the nonce has grown by one and B's latest block holds the same transaction;
        // the read-only query is only evaluated, never submitted, and finds the one share for fA.
        createChannel()
        assertEquals(listOf(ch), a.client { allChannels })
        val nonce = a.client { getNonce(ch, a.address) }
        val tx = a.client { buildTransaction(nonce, a.publicKey, 0, 40, 40, share(a, b, "fA")) }
        a.client { submit(ch, tx) }
        settle()
        assertEquals(nonce + 1, a.client { getNonce(ch, a.address) })
        assertEquals(listOf(tx.hash), b.client { getLatestBlock(ch) }.transactions.map { it.hash })
        val query = a.client { buildTransaction(getNonce(ch, a.address), a.publicKey, 0, 40, 41, ShareSmartContractArgument.GetShareData(listOf("fA")).serialize()) }
        assertEquals(1, (a.client { evaluate(ch, query, a.address) } as List<*>).size)
    }

    @Test
    fun leaderAndDelegatedTransactionsCommitInTheSameOrderOnBoth() {
        createChannel()
        // A is leader, so it proposes block 1 itself.
        val txA = submit(a, share(a, b, "fA"))
        settle()
        assertSameChain(1)
        assertEquals(listOf(txA.hash), a.client { getBlock(ch, 1) }.transactions.map { it.hash })

        val txB = submit(b, share(b, a, "fB")) // B is follower: delegated to A, which proposes it
        settle()
        assertSameChain(2)
        assertEquals(listOf(txB.hash), b.client { getBlock(ch, 2) }.transactions.map { it.hash })
        // Each phone recorded the other's transaction as committed.
        assertTrue(a.events.contains("committed ${txB.hash}"))
        assertTrue(b.events.contains("committed ${txA.hash}"))
        // Once B's delegated transaction is committed, B's pending pool is empty.
        assertTrue(b.client { getPendingTransactions(ch) }.isEmpty())
    }

    @Test
    fun proposalWithWorldStateMismatchIsRefusedAndTheLeaderGivesUp() {
        createChannel()
        // B's copy of the member storage drifts, so A's next block fails B's world-state check.
        b.koin.get<ContextStorage>().getStorage(ch, 20L).apply { putString("drift", "x"); (this as chain.storage.Committable).commit() }
        submit(a, share(a, b, "fA"))
        settle()
        // The event list is the failure message, so a failing run shows what A recorded.
        assertTrue(a.events.toString(), a.events.contains("proposalFailed 1"))
        assertNull(b.client { getBlock(ch, 1) })
        // A did not commit block 1 either.
        assertNull(bg { a.koin.get<com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao>().get(ch, 1) })
    }

    /** A's proposal is altered on its way to B; B answers with the given status and A drops the block. */
    private fun tamperedProposalIsRefused(status: String, tamper: (com.google.gson.JsonObject) -> Unit) {
        // idle leaves A's proposal waiting undelivered; it is taken out, its header altered and
        // requeued, and settle then delivers the altered copy.
        createChannel()
        submit(a, share(a, b, "fA"))
        a.idle()
        val proposal = outbox.single { it.type == PushTransportSender.MessageType.PROPOSE_BLOCK.name }
        outbox.clear()
        val json = com.google.gson.JsonParser.parseString(proposal.data).asJsonObject
        tamper(json.getAsJsonObject("block").getAsJsonObject("hd"))
        outbox += Sent(proposal.to, proposal.type, json.toString())
        settle()
        // Exactly one response was delivered, and its status names the rejection.
        val response = delivered.single { it.type == PushTransportSender.MessageType.PROPOSE_BLOCK_RESPONSE.name }
        assertEquals(status, com.google.gson.JsonParser.parseString(response.data).asJsonObject.get("status").asString)
        assertTrue(a.events.toString(), a.events.any { it.startsWith("proposalFailed") }) // reported with the block B returned
        assertNull(b.client { getBlock(ch, 1) })
        assertNull(a.client { getBlock(ch, 1) })
    }

    /**
     * The header is signed again with B's key over its own hash field, so the signature is well
     * formed but is not A's.
     */
    @Test
    fun proposalWithBadSignatureIsRefused() = tamperedProposalIsRefused("INVALID_SIGNATURE") { header ->
        header.addProperty("s", blockchain.Base64Kt2.encodeBase64(b.koin.get<chain.crypto.Signer>().sign(b.hdPath, blockchain.Base64Kt.getDecodeBase64(header.get("h").asString))))
    }

    /**
     * The height is set to 5 where 1 is expected.
     */
    @Test
    fun proposalWithWrongHeightIsRefused() = tamperedProposalIsRefused("INVALID_BLOCK_HEIGHT") { header -> header.addProperty("he", 5L) }

    @Test
    fun unansweredProposalIsRetriedOnTimeout() {
        createChannel()
        submit(a, share(a, b, "fA"))
        a.idle()
        val first = outbox.filter { it.type == PushTransportSender.MessageType.PROPOSE_BLOCK.name }
        assertEquals(1, first.size)
        outbox.clear() // the proposal is lost
        // Moving the clock 91 s lets A's timer fire when idle runs, producing exactly one new
        // proposal; delivering it completes block 1 on both phones.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(91))
        a.idle()
        assertEquals(1, outbox.count { it.type == PushTransportSender.MessageType.PROPOSE_BLOCK.name })
        settle()
        assertSameChain(1)
    }

    @Test
    fun leaderGivesUpAfterItsRetries() {
        createChannel()
        submit(a, share(a, b, "fA"))
        a.idle()
        var proposals = 0
        // Eight rounds of 10 minutes, each dropping every proposal sent, leave room for all of A's
        // retries.
        repeat(8) {
            proposals += outbox.count { it.type == PushTransportSender.MessageType.PROPOSE_BLOCK.name }
            outbox.clear() // every proposal is lost
            ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
            a.idle()
        }
        // one first request and maxRetryCount (2..4) + 1 retries, then the proposal is dropped
        assertTrue("$proposals proposals", proposals in 4..6)
        // After giving up, A has no block 1.
        assertNull(a.client { getBlock(ch, 1) })
    }

    @Test
    fun deletingTheChannelRemovesItsData() {
        createChannel()
        submit(a, share(a, b, "fA"))
        settle()
        // The hash of a channel that never existed is the baseline an emptied channel must return
        // to.
        val emptyHash = a.worldStateHash("other-channel")
        b.client { deleteChannel(ch) }
        assertTrue(!b.client { isChannelExisted(ch) })
        assertNull(b.client { getLatestBlock(ch) })
        assertNull(bg { b.koin.get<ChannelMetadataDao>().get(ch) })
        // B's data for the channel is gone, while A still has the channel.
        assertEquals(emptyHash, b.worldStateHash(ch))
        assertTrue(a.client { isChannelExisted(ch) })
    }
}
