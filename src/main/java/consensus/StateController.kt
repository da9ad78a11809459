package consensus

/** A channel's consensus role as the light database stores it (ChannelMetadata.currentState). */
class StateController {

    enum class StateType {
        INITIALIZE, LEADER, FOLLOWER;

        companion object {
            fun fromName(name: String): StateType = valueOf(name)
        }
    }
}
