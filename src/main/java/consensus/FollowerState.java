/*
 * Follower role for one channel. It passes incoming propose and append messages to handlers built
 * by the factories, with itself as their callback, and throws IllegalStateException for
 * leader-side calls. The handlers report back through the callback methods at the end, which fan
 * out to the registered listeners. A failed send notifies onStateEntered, an unsupported version
 * notifies onStateExited, and a commit notice is only logged.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlockResponse;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlockResponse;
import java.util.ArrayList;
import java.util.List;

public final class FollowerState implements ConsensusState, AppendBlockHandler.Callback, ProposeBlockHandler.ProposeBlockCallback {

    private static final String TAG = "FollowerState";

    private final String channelId;
    private final AppendBlockHandler appendHandler;
    private final ProposeBlockHandler proposeBlockHandler;
    private final List<ConsensusState.StateListener> listeners = new ArrayList<>();

    public FollowerState(
        String channelId,
        ProposeBlockHandlerFactory proposeBlockHandlerFactory,
        AppendBlockHandlerFactory appendBlockHandlerFactory
    ) {
        this.channelId = channelId;
        // Each handler is bound to this object as its callback. Listeners added later still get
        // the handlers' reports, because the callbacks read the list when they fire.
        this.appendHandler = appendBlockHandlerFactory.createHandler(this);
        this.proposeBlockHandler = proposeBlockHandlerFactory.create(this);
    }

    @Override
    public boolean isProposalProcessing() {
        // A follower never has a proposal in progress, so this is constant.
        return false;
    }

    @Override
    public void onInitialize() {
        LightLogger.debug(LightLogger.INSTANCE, TAG, channelId, "onInitialize", null, 8, null);
    }

    @Override
    public void requestAppendBlock(Block block) {
        throw new IllegalStateException("can't request append block in follower state");
    }

    @Override
    public void onProposeBlock(ProposeBlock proposeBlock) {
        LightLogger.debug(LightLogger.INSTANCE, TAG, channelId, "onProposeBlock()", null, 8, null);
        proposeBlockHandler.handleProposeBlock(proposeBlock);
    }

    @Override
    public void onProposeBlockResponse(ProposeBlockResponse proposeBlockResponse) {
        throw new IllegalStateException("follower can't get onProposeBlockResponse");
    }

    @Override
    public void onAppendBlock(AppendBlock appendBlock) {
        LightLogger.debug(LightLogger.INSTANCE, TAG, channelId, "onAppendBlock()", null, 8, null);
        appendHandler.handleAppendBlock(appendBlock);
    }

    @Override
    public void onAppendBlockResponse(AppendBlockResponse appendBlockResponse) {
        throw new IllegalStateException("follower can't get onAppendBlockResponse");
    }

    @Override
    public void addListener(ConsensusState.StateListener listener) {
        // List.contains compares with equals; adding the same listener twice throws and leaves the
        // list unchanged.
        if (listeners.contains(listener)) {
            throw new IllegalArgumentException("listener is already added");
        }
        listeners.add(listener);
    }

    @Override
    public void onDestroy() {
        LightLogger.debug(LightLogger.INSTANCE, TAG, channelId, "onDestroy", null, 8, null);
    }

    @Override
    public void onBlocksCommitted() {
        LightLogger.debug(LightLogger.INSTANCE, TAG, channelId, "onNewBlockCommitted()", null, 8, null);
    }

    /**
     * Called by the propose handler when sending a response fails with a push send failure; each
     * listener gets onStateEntered with this channel id.
     */
    @Override
    public void onAppendFailed() {
        for (StateListener listener : listeners) {
            listener.onStateEntered(channelId);
        }
    }

    /**
     * Called when validation reports an unsupported smart contract, before the
     * NOT_SUPPORTED_VERSION response is sent.
     */
    @Override
    public void onVersionNotSupported() {
        for (StateListener listener : listeners) {
            listener.onStateExited(channelId);
        }
    }
}
