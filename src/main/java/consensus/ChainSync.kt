/*
 * Chooses the ConsensusState object that StateController uses for one channel. createState returns
 * the initial state whenever the stored role says INITIALIZE or no block is committed at height 0.
 * Otherwise it returns a leader or follower state for the stored role. The initial state commits
 * the genesis block through VoteHandler, elects its writer as leader, and reports the role through
 * RoleListener. StateController then stores that role and asks this factory again.
 */
package consensus

import blockchain.AddressTransformer
import chain.storage.MemberGetter
import com.samsung.android.privacy.internal.blockchain.data.Block
import com.samsung.android.privacy.internal.blockchain.data.BlockDao
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlock
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlockResponse
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlock
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlockResponse

/**
 * Builds the consensus state of a channel for its stored role. Until the genesis block is
 * committed a channel is in the initial state, whatever role is stored: that state commits the
 * genesis block through the VoteHandler and then picks LEADER for the genesis writer, FOLLOWER
 * for everyone else.
 */
class ChainSync(
    private val blockDao: BlockDao,
    private val leaderControlledDataDao: LeaderControlledDataDao,
    private val memberGetter: MemberGetter,
    private val voteHandler: VoteHandler,
    private val appendBlockHandlerFactory: AppendBlockHandlerFactory,
    private val appendBlockControllerFactory: AppendBlockControllerFactory,
    private val proposeBlockHandlerFactory: ProposeBlockHandlerFactory,
    private val proposeBlockControllerFactory: ProposeBlockControllerFactory,
    private val committedBlockDao: CommittedBlockDao,
    private val addressTransformer: AddressTransformer,
) : StateController.StateFactory {

    override fun createState(
        type: StateController.StateType,
        channelId: String,
        myAddress: String,
        timer: Timer2,
        roleListener: StateController.RoleListener,
    ): ConsensusState {
        // Example: if LEADER is stored but height 0 has no committed block, the initial state is
        // still returned.
        if (type == StateController.StateType.INITIALIZE || committedBlockDao.get(channelId, 0) == null) {
            return InitialState(channelId, myAddress, roleListener)
        }
        // Any type other than LEADER, in practice FOLLOWER, gets a follower state.
        return when (type) {
            StateController.StateType.LEADER -> LeaderState(
                channelId, myAddress, timer, memberGetter, blockDao, leaderControlledDataDao,
                appendBlockHandlerFactory, appendBlockControllerFactory, proposeBlockControllerFactory,
            )
            else -> FollowerState(channelId, proposeBlockHandlerFactory, appendBlockHandlerFactory)
        }
    }

    /**
     * An inner class, so it uses the outer class's committedBlockDao, voteHandler and
     * addressTransformer.
     */
    private inner class InitialState(
        private val channelId: String,
        private val myAddress: String,
        private val roleListener: StateController.RoleListener,
    ) : ConsensusState {

        /**
         * Listeners are dropped here. StateController hands every listener to the next state it
         * enters.
         */
        override fun addListener(stateListener: ConsensusState.StateListener) = Unit

        override fun isProposalProcessing(): Boolean = false

        /** A genesis block committed earlier (e.g. before a restart) decides the role right away. */
        override fun onInitialize() {
            LightLogger.INSTANCE.info(TAG, channelId, "onInitialize", null)
            // If no genesis block is committed, the role waits for requestAppendBlock.
            committedBlockDao.get(channelId, 0)?.let { decideRole(it) }
        }

        override fun requestAppendBlock(block: Block) {
            LightLogger.INSTANCE.info(TAG, channelId, "genesis ${block.header.hash}", null)
            // commitGenesis throws if the block is not at height 0 or the channel already has a
            // block, so no role is decided in that case.
            voteHandler.commitGenesis(block)
            decideRole(block)
        }

        private fun decideRole(genesis: Block) {
            // The leader address comes from the genesis header's public key, and electLeader
            // checks that it is a member.
            val leader = voteHandler.electLeader(channelId, addressTransformer.deriveAddress(genesis.header.publicKey))
            // StateController stores the role, destroys this state and enters the new one inside
            // this call.
            roleListener.onRoleDecided(
                if (leader == myAddress) StateController.StateType.LEADER else StateController.StateType.FOLLOWER,
            )
        }

        /**
         * Consensus messages that arrive before a genesis block exists all throw.
         */
        override fun onAppendBlock(appendBlock: AppendBlock) = notInitialized()

        override fun onAppendBlockResponse(appendBlockResponse: AppendBlockResponse) = notInitialized()

        override fun onProposeBlock(proposeBlock: ProposeBlock) = notInitialized()

        override fun onProposeBlockResponse(proposeBlockResponse: ProposeBlockResponse) = notInitialized()

        override fun onDestroy() = Unit

        private fun notInitialized(): Nothing = throw IllegalStateException("$channelId has no committed genesis block")
    }

    private companion object {
        const val TAG = "ChainSync"
    }
}
