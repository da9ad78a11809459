/*
 * Defines the role-specific handler for one channel's consensus messages. It also defines the
 * listener through which a state reports entering, exiting, commits, proposals, election timeouts
 * and leader changes.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlockResponse;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlockResponse;

/**
 * Role-specific handling of consensus messages for one channel. FollowerState returns false from
 * isProposalProcessing and rejects the leader-only calls.
 */
public interface ConsensusState {
    /**
     * FollowerState compares listeners with equals and throws IllegalArgumentException for one
     * already registered.
     */
    void addListener(StateListener stateListener);

    boolean isProposalProcessing();

    void onAppendBlock(AppendBlock appendBlock);

    void onAppendBlockResponse(AppendBlockResponse appendBlockResponse);

    void onDestroy();

    void onInitialize();

    void onProposeBlock(ProposeBlock proposeBlock);

    void onProposeBlockResponse(ProposeBlockResponse proposeBlockResponse);

    /**
     * FollowerState throws IllegalStateException here, as it does for both response callbacks.
     */
    void requestAppendBlock(Block block);

    interface StateListener {
        void onStateEntered(String channelId);

        void onBlockCommitted(Block block);

        void onStateExited(String channelId);

        void onElectionTimeout(String channelId);

        void onBlockProposed(Block block);

        void onLeaderChanged(String channelId);
    }
}
