/*
 * Contract between the blockchain layer and a consensus implementation. Channels are created,
 * queried and deleted through it, and blocks are proposed and committed through it. Results come
 * back through ConsensusListener callbacks registered with addConsensusListener.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.Block;

import java.util.List;

public interface ConsensusAdapter {

    void start();

    void deleteChannel(String channelId) throws ChannelException;

    boolean isBlockCreatable(String channelId);

    String getLog();

    boolean isSendEnabled(String channelId);

    void initialize(String channelId);

    boolean isChannelExisted(String channelId);

    void addConsensusListener(ConsensusListener listener);

    void proposeBlock(Block block);

    List<String> getChannelIds();

    void commitBlock(Block block) throws ConsensusException;

    // Receives consensus events of the channels.
    interface ConsensusListener {
        void onChannelDeleted(String channelId);

        void onBlockCommitted(Block block);

        void onLeaderChanged(String channelId);

        void onViewChanged(String channelId);

        void onBlockProposed(Block block);

        void onSyncStarted(String channelId);

        void onDelegationFailed(String channelId);
    }

    /**
     * Checked failure of commitBlock; it carries only a message.
     */
    final class ConsensusException extends Exception {
        public ConsensusException(String message) {
            super(message);
        }
    }

    /**
     * Checked failure of deleteChannel; it carries only a message.
     */
    final class ChannelException extends Exception {
        public ChannelException(String message) {
            super(message);
        }
    }
}
