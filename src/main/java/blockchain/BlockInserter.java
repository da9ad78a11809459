/*
 * Stores a received block in the local database. insertBlock logs the block and runs
 * insertBlockInTransaction inside one runInTransaction call. That helper writes the header and
 * reads it back to get its block index. It then stamps every transaction of the block with that
 * index and the NOT_EXECUTED status, and writes all the transactions. Because the header and
 * transaction writes share the one runInTransaction call, the transactions are only written after
 * the header has been stored and found again.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeader;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BlockInserter {
    public static final Companion companion = new Companion(null);
    public final BlockHeaderDao blockHeaderDao;
    public final TransactionDatabase database;
    public final TransactionDao transactionDao;

    public BlockInserter(TransactionDatabase database, BlockHeaderDao blockHeaderDao, TransactionDao transactionDao) {
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(blockHeaderDao, "blockHeaderDao");
        Intrinsics.checkNotNullParameter(transactionDao, "transactionDao");
        this.database = database;
        this.blockHeaderDao = blockHeaderDao;
        this.transactionDao = transactionDao;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final void insertBlock(final Block block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // Logs the channel, the block hash and the transaction count before anything is written.
        BlockchainLogger.debug$default(BlockchainLogger.INSTANCE, "BlockInsertWorker", block.getHeader().getChannelId(), "insert block(" + block.getHeader().getHash() + "), transaction size: " + block.getTransactions().size(), null, 8, null);
        // The Runnable captures the block and hands it to the static helper, so both DAO writes
        // happen inside the database transaction.
        this.database.runInTransaction(new Runnable() {
            @Override
            public final void run() {
                BlockInserter.insertBlockInTransaction(BlockInserter.this, block);
            }
        });
    }

    // Inserts the header, then stores the block's transactions under the header's block index.
    public static final void insertBlockInTransaction(BlockInserter this$0, Block block) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(block, "$block");
        this$0.blockHeaderDao.insert(block.getHeader());
        // The block index is taken from the stored header row, found again by channel id and hash,
        // rather than from the header object passed in.
        BlockHeader header = this$0.blockHeaderDao.get(block.getHeader().getChannelId(), block.getHeader().getHash());
        // If the re-read finds nothing, the method throws IllegalStateException before any
        // transaction is inserted.
        if (header != null) {
            for (Transaction transaction : block.getTransactions()) {
                // The Transaction objects of the block are changed in place, so after the insert
                // the caller's Block also holds the new index and status.
                transaction.setBlockIndex(header.getBlockIndex());
                transaction.setStatus(Transaction.Status.NOT_EXECUTED);
            }
            // All transactions of the block go to the DAO in one list call; an empty block inserts
            // an empty list.
            this$0.transactionDao.insert(block.getTransactions());
            return;
        }
        throw new IllegalStateException("blockHeader can't be null after insert");
    }
}
