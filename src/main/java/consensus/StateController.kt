package consensus

import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao

/**
 * Consensus role of one channel. initialize builds the state for the role stored in
 * ChannelMetadata; when the initial state has committed the genesis block, the decided role is
 * stored and its state replaces the initial one. Listeners are kept here and handed to every state.
 */
class StateController(
    private val channelId: String,
    private val myAddress: String,
    private val channelMetadataDao: ChannelMetadataDao,
    private val stateFactory: StateFactory,
    private val timer: Timer2,
) {

    enum class StateType {
        INITIALIZE, LEADER, FOLLOWER;

        companion object {
            fun fromName(name: String): StateType = valueOf(name)
        }
    }

    /** Builds the state of a role (ChainSync). */
    fun interface StateFactory {
        fun createState(type: StateType, channelId: String, myAddress: String, timer: Timer2, roleListener: RoleListener): ConsensusState
    }

    /** Told by the initial state which role the channel takes once its genesis block is committed. */
    fun interface RoleListener {
        fun onRoleDecided(type: StateType)
    }

    private val listeners = mutableListOf<ConsensusState.StateListener>()

    private var current: ConsensusState? = null

    private val roleListener = RoleListener { onRoleDecided(it) }

    val isInitialized: Boolean
        get() = current != null

    val state: ConsensusState
        get() = checkNotNull(current) { "$channelId is not initialized" }

    fun initialize() {
        check(current == null) { "$channelId is already initialized" }
        val metadata = checkNotNull(channelMetadataDao.get(channelId)) { "channelMetadata is empty" }
        enter(metadata.currentState)
    }

    fun addListener(listener: ConsensusState.StateListener) {
        require(!listeners.contains(listener)) { "listener is already added" }
        listeners.add(listener)
        current?.addListener(listener)
    }

    fun hasListener(listener: ConsensusState.StateListener): Boolean = listeners.contains(listener)

    private fun onRoleDecided(type: StateType) {
        LightLogger.INSTANCE.info("StateController", channelId, "role decided: $type", null)
        channelMetadataDao.updateCurrentState(channelId, type)
        current?.onDestroy()
        current = null
        enter(type)
    }

    private fun enter(type: StateType) {
        val newState = stateFactory.createState(type, channelId, myAddress, timer, roleListener)
        listeners.forEach { newState.addListener(it) }
        current = newState
        newState.onInitialize()
    }
}
