/*
 * Moves a pending block to committed and reports the outcome. commitBlock runs
 * TransactionCommitter.commitBlockState and changes the header's status to COMMIT, both in one
 * database transaction. It then asks BlockValidator to check the channel's last block. Registered
 * BlockCommitListeners get onBlockReceived when that check passes and onBlockCommitFailed when it
 * throws. Blocks not in PENDING status are rejected with an exception.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeader;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BlockCommitter {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public final BlockHeaderDao blockHeaderDao;
    public final BlockValidator blockValidator;
    public final TransactionDatabase database;
    /**
     * Notified in registration order; addListener keeps out entries already present by equals.
     */
    public final List<BlockCommitListener> listeners = new ArrayList();
    public final TransactionCommitter transactionCommitter;

    public interface BlockCommitListener {
        void onBlockCommitFailed(Block block);

        void onBlockReceived(Block block);
    }

    public BlockCommitter(TransactionDatabase database, BlockValidator blockValidator, BlockHeaderDao blockHeaderDao, TransactionCommitter transactionCommitter) {
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(blockValidator, "blockValidator");
        Intrinsics.checkNotNullParameter(blockHeaderDao, "blockHeaderDao");
        Intrinsics.checkNotNullParameter(transactionCommitter, "transactionCommitter");
        this.database = database;
        this.blockValidator = blockValidator;
        this.blockHeaderDao = blockHeaderDao;
        this.transactionCommitter = transactionCommitter;
    }

    public final void addListener(BlockCommitListener blockCommitListener) {
        Intrinsics.checkNotNullParameter(blockCommitListener, "listener");
        // Registering the same listener twice throws IllegalArgumentException instead of adding a
        // second entry.
        if (!this.listeners.contains(blockCommitListener)) {
            this.listeners.add(blockCommitListener);
            return;
        }
        throw new IllegalArgumentException("listener is already added".toString());
    }

    public final void commitBlock(Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Only PENDING headers proceed; any other status counts as already committed and leads to
        // the IllegalStateException below.
        if (block.getHeader().getStatus() == BlockHeader.Status.PENDING) {
            // Transaction-level listeners of TransactionCommitter are called from inside
            // commitBlockState, so they run while this database transaction is still open.
            this.database.runInTransaction(() -> commitBlock$lambda$0(this, block));
            try {
                // Validation runs after the database transaction has finished, so a failure here
                // is reported to listeners while the COMMIT status and executed state written
                // above remain.
                this.blockValidator.validateLastBlock(block.getHeader().getChannelId());
            } catch (Exception e) {
                BlockchainLogger blockchainLogger = BlockchainLogger.INSTANCE;
                blockchainLogger.error("BlockCommitter", block.getHeader().getChannelId(), "validateLastBlock error", e);
                for (BlockCommitListener listener : this.listeners) {
                    listener.onBlockCommitFailed(block);
                }
                // Returns without throwing, so callers learn of a validation failure only through
                // onBlockCommitFailed.
                return;
            }
            for (BlockCommitListener listener : this.listeners) {
                listener.onBlockReceived(block);
            }
        } else {
            BlockchainLogger blockchainLogger2 = BlockchainLogger.INSTANCE;
            blockchainLogger2.error("BlockCommitter", block.getHeader().getChannelId(), block.getHeader().getHeight() + " is already committed(" + block.getHeader().getHash() + ")", null);
            throw new IllegalStateException(block.getHeader().getHeight() + " is already committed");
        }
    }

    public static final void commitBlock$lambda$0(BlockCommitter blockCommitter, Block block) {
        Intrinsics.checkNotNullParameter(blockCommitter, "this$0");
        Intrinsics.checkNotNullParameter(block, "$block");
        // Executes the block's transactions before the status update, so the header becomes COMMIT
        // only if execution did not throw.
        blockCommitter.transactionCommitter.commitBlockState(block);
        BlockchainLogger blockchainLogger = BlockchainLogger.INSTANCE;
        blockchainLogger.debug("BlockCommitter", block.getHeader().getChannelId(), "update commitIndex(" + block.getHeader().getHeight() + ")", null);
        blockCommitter.blockHeaderDao.updateStatus(block.getHeader().getChannelId(), block.getHeader().getHash(), BlockHeader.Status.COMMIT);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
