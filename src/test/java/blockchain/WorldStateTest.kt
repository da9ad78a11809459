/*
 * Builds a private Koin application from the blockchain definitions, plus a context and a
 * key-import checker that reports no support. It then applies transactions in three steps:
 * validate, execute against the channel's storage scope, and commit. Keys come from
 * KeyPairGenerator2 by alias, and signatures come from Signer, so the alias used to sign decides
 * whether owner verification passes. One test writes members through genesis, then a share, checks
 * the world-state hash, and reads shares and traces back read-only. The other test checks that a
 * wrong signer and a write in a read-only call are both refused and leave nothing stored.
 */
package blockchain

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.crypto.WrappedKeyImportChecker
import app.di.Logger
import app.stubs.AndroidKeyStoreProvider
import chain.crypto.KeyPairGenerator2
import chain.crypto.Signer
import chain.storage.MemberGetter
import chain.storage.StorageScopeFactory
import com.google.gson.Gson
import com.samsung.android.privacy.internal.blockchain.data.Transaction
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract
import com.samsung.android.privacy.smartcontract.GenesisSmartContract
import com.samsung.android.privacy.smartcontract.ShareSmartContract
import com.samsung.android.privacy.smartcontract.TraceSmartContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Runs genesis, share and trace contracts through the Koin-built SmartContractExecutor against a channel's world state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorldStateTest {
    /**
     * koinApplication builds a Koin that is not registered globally, so each test gets its own
     * definitions.
     */
    private lateinit var koin: Koin
    private val ch = "channel-1"

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        // The logger is a singleton, so it is initialised once per JVM, with an engine that
        // discards every message.
        if (!BlockchainLogger.initialized) {
            BlockchainLogger.INSTANCE.init(object : Logger.LogEngine() {
                override fun log(level: Int, tag: String?, message: String?, throwable: Throwable?) {}
            }, "Test")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        koin = koinApplication {
            modules(module {
                single<Context> { context }
                single<WrappedKeyImportChecker> { object : WrappedKeyImportChecker { override fun isSupported() = false } }
            }, module { BlockchainDefinitions.INSTANCE.invoke(this) }) // a fresh Module: a loaded one is not loaded again
        }.koin
    }

    /**
     * The alias's public key, base64-encoded, in the form the transactions and Member records
     * carry.
     */
    private fun publicKey(alias: String) =
        Base64Kt2.encodeBase64(koin.get<KeyPairGenerator2>().getKeyPair(alias).public.encoded)

    /**
     * Signs the transaction's hash, after decoding it from base64, with the alias's key. It
     * returns a copy that holds that signature in signatureOfOwner, with every other field as
     * built.
     */
    private fun signed(alias: String, tx: Transaction) =
        tx.copy(signatureOfOwner = Base64Kt2.encodeBase64(koin.get<Signer>().sign(alias, Base64Kt.getDecodeBase64(tx.hash))))

    /**
     * If validate or execute throws, the commit below never runs. Only the commit makes writes
     * visible to MemberGetter and to later calls.
     */
    private fun run(tx: Transaction, readOnly: Boolean = false): Any {
        koin.get<TransactionValidator>().validate(ch, tx)
        val scope = koin.get<StorageScopeFactory>().forChannel(ch)
        val result = koin.get<SmartContractExecutor>().execute(ch, tx, scope, readOnly)
        scope.committables().forEach { (it as chain.storage.Committable).commit() }
        return result
    }

    @Test
    fun genesisThenShareWriteTheChannelWorldState() {
        val builder = koin.get<TransactionBuilder>()
        val address = koin.get<AddressTransformer>()
        val pkA = publicKey("m/a")
        val pkB = publicKey("m/b")
        val a = MemberSmartContract.Member(address.deriveAddress(pkA), "hA", pkA, "11")
        val b = MemberSmartContract.Member(address.deriveAddress(pkB), "hB", pkB, "22")

        // Nonce 0 from A, with a genesis payload that lists both members. After the commit,
        // MemberGetter returns them keyed by address.
        run(signed("m/a", builder.buildTransaction(0, pkA, 0, 10, 10, GenesisSmartContract.GenesisBlock(listOf(a, b)).serialize())))
        assertEquals(mapOf(a.address to a, b.address to b), koin.get<MemberGetter>().getMembers(ch))

        val share = Gson().toJson(mapOf(
            "a1" to "s1", "a2" to a.address, "a3" to b.address, "a4" to "keyB", "a5" to "keyA", "a6" to 100L, "a7" to 1,
            "a8" to mapOf("f1" to "f1", "f2" to mapOf("fileName" to "x.jpg"), "f3" to "IMAGE", "f4" to "NONE", "f5" to 999L, "f6" to "iv")))
        val shareTx = signed("m/a", builder.buildTransaction(1, pkA, 0, 40, 40, share))
        // The dry run for the block's world-state hash leaves the stored state alone; the commit then matches it.
        val calculator = koin.get<WorldStateHashCalculator>()
        // calculateWorldStateHash applies the share without storing it. The next assertion checks
        // that the stored hash still equals the hash of the current storages.
        val expected = calculator.calculateWorldStateHash(ch, listOf(shareTx))
        assertEquals(calculator.hashStorages(koin.get<chain.storage.ContextStorage>().getStorages(ch)), calculator.getWorldStateHash(ch))
        // The committed share returns its file key. After that, the stored hash equals the one the
        // dry run computed.
        assertEquals("f1", run(shareTx))
        assertEquals(expected, calculator.getWorldStateHash(ch))

        // B reads its copy, with its own key, through a read-only call.
        val got = run(builder.buildTransaction(-1, pkB, 0, 40, 41, "{\"fileKeys\":[\"f1\"]}"), readOnly = true) as List<*>
        // single() fails unless exactly one share is returned for f1.
        val data = got.single() as ShareSmartContract.ShareData
        assertEquals(listOf(a.address, b.address, "keyB"), listOf(data.fromAddress, data.toAddress, data.symmetricKey))
        // The trace of f1 holds exactly one event, the SHARED event the share recorded.
        val traces = run(builder.buildTransaction(-1, pkB, 0, 50, 51, "{\"fileKey\":\"f1\"}"), readOnly = true) as List<*>
        assertEquals("SHARED", (traces.single() as TraceSmartContract.TraceData).event)
    }

    @Test
    fun refusesForgedSignatureAndWritesInReadOnlyCalls() {
        val builder = koin.get<TransactionBuilder>()
        val pkA = publicKey("m/a")
        val genesis = builder.buildTransaction(0, pkA, 0, 10, 10, GenesisSmartContract.GenesisBlock(emptyList()).serialize())
        try {
            // Signed with another alias's key, so the signature does not match pkA, and validation
            // throws before execution.
            run(signed("m/other", genesis))
            fail("forged signature accepted")
        } catch (e: TransactionValidator.ValidationException.OwnerVerificationException) {
        }
        try {
            // Signed correctly, so validation passes, but the executor refuses the genesis write
            // because the call is read-only.
            run(signed("m/a", genesis), readOnly = true)
            fail("write accepted in a read-only call")
        } catch (e: BlockchainException.NotReadOnlyException) {
        }
        // Neither attempt reached the commit, so the storage at 20 has no member_address entry.
        assertNull(koin.get<chain.storage.ContextStorage>().getStorage(ch, 20L).get("member_address", null))
    }
}
