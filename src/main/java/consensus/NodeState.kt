package consensus

import android.os.Handler

/** Makes the per-channel timer a state controller hands to its leader state. */
class NodeState {
    fun createTimer(handler: Handler): Timer2 = Timer2(handler)
}
