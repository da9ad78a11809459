/*
 * Moves a channel's stored blocks into the committed state, up to a requested commit index. It
 * compares the committed tip from CommittedBlockDao with the stored tip from BlockDao. It rejects
 * an index below the committed tip or above the stored tip. It then reads the uncommitted span
 * from BlockDao and passes each block, in order, to the blockchain-level committer.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import java.util.Collections;
import java.util.List;

public final class BlockCommitter {

    private static final String TAG = "BlockCommitter";

    private final BlockDao blockDao;
    private final blockchain.BlockCommitter blockCommitter;
    private final CommittedBlockDao committedBlockDao;

    public BlockCommitter(
        BlockDao blockDao,
        blockchain.BlockCommitter blockCommitter,
        CommittedBlockDao committedBlockDao
    ) {
        this.blockDao = blockDao;
        this.blockCommitter = blockCommitter;
        this.committedBlockDao = committedBlockDao;
    }

    /**
     * Returns the blocks it committed, or an empty list when nothing new is due. Both exception
     * types extend RuntimeException, so the throws clause does not force callers to catch them.
     */
    public List<Block> commitBlocks(String channelId, long newCommitIndex) throws BlockCommitException {
        Block lastCommittedBlock = committedBlockDao.getLatestBlock(channelId);
        // A channel with no committed block, or one whose header is null, counts as height -1, so
        // its first commit starts at height 0.
        long lastCommitBlockHeight = lastCommittedBlock != null && lastCommittedBlock.getHeader() != null ? lastCommittedBlock.getHeader().getHeight() : -1;

        // An index equal to the committed height passes this check and is answered with an empty
        // list below.
        if (newCommitIndex < lastCommitBlockHeight) throw new BlockCommitException.PreviousCommitIndexException("newCommitIndex can't be less than the previous");

        Block lastBlock = blockDao.getLatestBlock(channelId);
        long lastBlockHeight = lastBlock != null && lastBlock.getHeader() != null ? lastBlock.getHeader().getHeight() : -1;

        LightLogger.debug(LightLogger.INSTANCE, TAG, channelId, new StringBuilder().append("newCommit: ").append(newCommitIndex).append(", lastCommit: ").append(lastCommitBlockHeight).append(", lastBlockHeight: ").append(lastBlockHeight).toString(), null, 8, null);

        if (lastBlockHeight < newCommitIndex) {
            LightLogger.warn$default(LightLogger.INSTANCE, TAG, channelId, "commitIndex can't be greater than the lastBlockHeight", null, 8, null);
            throw new BlockCommitException.CommitIndexTooHighException("commitIndex can't be greater than the lastBlockHeight");
        }

        // A negative index reaches this line only as -1 with nothing committed, since any other
        // negative case was thrown above.
        if (newCommitIndex < 0 || lastCommitBlockHeight == newCommitIndex) return Collections.emptyList();

        // Example: with committed tip 3, stored tip 7 and index 6, the range asked for runs from 4
        // to 6. Blocks are committed in the order the DAO returns them.
        List<Block> blocks = blockDao.get(channelId, lastCommitBlockHeight + 1, newCommitIndex);

        LightLogger.debug(LightLogger.INSTANCE, TAG, channelId, new StringBuilder().append("blockSize: ").append(blocks.size()).toString(), null, 8, null);

        for (Block block : blocks) {
            blockCommitter.commitBlock(block);
        }

        return blocks;
    }

    public static abstract class BlockCommitException extends RuntimeException {

        public static final class PreviousCommitIndexException extends BlockCommitException {
            public PreviousCommitIndexException(String message) {
                super(message);
            }
        }

        public static final class CommitIndexTooHighException extends BlockCommitException {
            public CommitIndexTooHighException(String message) {
                super(message);
            }
        }

        public BlockCommitException(String message) {
            super(message);
        }
    }

}
