/*
 * Checks, in one Robolectric test, that a StateController from StateControllerFactory starts in
 * the role stored in ChannelMetadata, and that a role decision persists the new role and swaps the
 * state. The test's own StateFactory keeps the RoleListener it is handed and records each state it
 * builds with its type, so the assertions can reach states the controller created. The role
 * decision is simulated through that captured listener, and afterwards the database row, both
 * states and the listener list are compared.
 */
package consensus

import android.app.Application
import android.content.Context
import android.os.HandlerThread
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.samsung.android.privacy.internal.blockchain.data.Block
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlock
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlockResponse
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadata
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlock
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlockResponse
import consensus.StateController.StateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The role decided once the genesis block is committed is stored in ChannelMetadata and its state
 * replaces the initial one, keeping the listeners (through the real controller, its factory and Room).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateControllerTest {

    /**
     * A state double: it stores listeners in the order they are added and flags initialize and
     * destroy, and it ignores every consensus message.
     */
    private class RecordingState : ConsensusState {
        val listeners = mutableListOf<ConsensusState.StateListener>()
        var initialized = false
        var destroyed = false
        override fun addListener(stateListener: ConsensusState.StateListener) { listeners += stateListener }
        override fun isProposalProcessing() = false
        override fun onAppendBlock(appendBlock: AppendBlock) = Unit
        override fun onAppendBlockResponse(appendBlockResponse: AppendBlockResponse) = Unit
        override fun onDestroy() { destroyed = true }
        override fun onInitialize() { initialized = true }
        override fun onProposeBlock(proposeBlock: ProposeBlock) = Unit
        override fun onProposeBlockResponse(proposeBlockResponse: ProposeBlockResponse) = Unit
        override fun requestAppendBlock(block: Block) = Unit
    }

    /**
     * Only its identity matters: the test checks that this same instance reaches the replacement
     * state.
     */
    private class NoOpListener : ConsensusState.StateListener {
        override fun onStateEntered(channelId: String) = Unit
        override fun onBlockCommitted(block: Block) = Unit
        override fun onStateExited(channelId: String) = Unit
        override fun onElectionTimeout(channelId: String) = Unit
        override fun onBlockProposed(block: Block) = Unit
        override fun onLeaderChanged(channelId: String) = Unit
    }

    @Test
    fun decidedRoleIsStoredAndReplacesTheInitialState() {
        // The flag guard keeps LightLogger from being initialized twice when another test in the
        // same JVM got there first; the engine discards every line.
        if (!LightLogger.initialized) {
            LightLogger.INSTANCE.initialize(object : app.di.Logger.LogEngine() {
                override fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) = Unit
            }, "test")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // In memory, so each run starts empty; allowMainThreadQueries lets the test thread call
        // the DAO directly, which Room otherwise refuses.
        val db = Room.inMemoryDatabaseBuilder(context, LightDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.channelMetadataDao
        // LEADER is the stored role the controller must pick up for its first state.
        dao.insert(ChannelMetadata("ch", StateType.LEADER))
        val created = mutableListOf<Pair<StateType, RecordingState>>()
        var roleListener: StateController.RoleListener? = null
        // The middle factory arguments are ignored; the last RoleListener passed in is kept,
        // because it is the only handle the test has to report a decided role.
        val stateFactory = StateController.StateFactory { type, _, _, _, listener ->
            roleListener = listener
            RecordingState().also { created += type to it }
        }
        val thread = HandlerThread("chain").apply { start() }
        val factory = StateControllerFactory(dao, stateFactory, thread, NodeState())
        val controller = factory.getOrCreate("ch", "me")
        // getOrCreate caches per channel, so a second call with the same ids returns the same
        // controller.
        assertSame(controller, factory.getOrCreate("ch", "me"))

        val listener = NoOpListener()
        controller.addListener(listener)
        // No state exists yet; after initialize, created must hold exactly one entry, which
        // single() below relies on.
        assertFalse(controller.isInitialized)
        controller.initialize()
        val initial = created.single().second
        assertEquals(StateType.LEADER, created.single().first)
        assertSame(initial, controller.state)
        assertTrue(initial.initialized)

        // Acts as the state reporting its decided role; every check below runs right after it,
        // with no wait on the HandlerThread.
        roleListener!!.onRoleDecided(StateType.FOLLOWER)

        // The Room row now holds FOLLOWER, so the stored role follows the decision.
        assertEquals(StateType.FOLLOWER, dao.get("ch")!!.currentState)
        assertTrue(initial.destroyed)
        val follower = created.last().second
        assertEquals(StateType.FOLLOWER, created.last().first)
        assertSame(follower, controller.state)
        assertTrue(follower.initialized)
        // The listener added before initialize was moved to the new state exactly once and nothing
        // else was added.
        assertEquals(listOf<ConsensusState.StateListener>(listener), follower.listeners)
        // Stopping the thread and closing the database keep them from outliving this test.
        thread.quitSafely()
        db.close()
    }
}
