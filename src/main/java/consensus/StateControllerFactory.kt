/*
 * Keeps one StateController per channel id in a map. Each controller gets its own Timer2, posting
 * to the looper of the shared handler thread.
 */
package consensus

import android.os.Handler
import android.os.HandlerThread
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao

/** One StateController per channel, created on first use; its timer runs on the chain thread. */
class StateControllerFactory(
    private val channelMetadataDao: ChannelMetadataDao,
    private val chainSync: StateController.StateFactory,
    private val handlerThread: HandlerThread,
    private val nodeState: NodeState,
) {
    private val controllers = mutableMapOf<String, StateController>()

    /**
     * Synchronized so that two threads asking for the same channel get the same controller. The
     * myAddress from the first call is kept for later calls.
     */
    @Synchronized
    fun getOrCreate(channelId: String, myAddress: String): StateController =
        controllers.getOrPut(channelId) {
            StateController(
                channelId, myAddress, channelMetadataDao, chainSync,
                nodeState.createTimer(Handler(handlerThread.looper)),
            )
        }
}
