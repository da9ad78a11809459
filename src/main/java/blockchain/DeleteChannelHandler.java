/*
 * Removes what is stored for one channel: its blocks, its entries in the transaction pool and its
 * world state. deleteChannel runs all three removals inside transactionDatabase.runInTransaction,
 * so the block deletion and any other writes made through that database are grouped into one
 * database transaction. The handler holds no state of its own beyond the four collaborators passed
 * in.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * This handler used to delete blockchain data on a channel
 */
public final class DeleteChannelHandler {

    public static final Companion Companion = new Companion(null);


    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final BlockDao blockDao;
    public final TransactionPool transactionPool;
    public final WorldStateDeleter worldStateDeleter;
    public final TransactionDatabase transactionDatabase;
    public DeleteChannelHandler(BlockDao blockDao, TransactionPool transactionPool, WorldStateDeleter worldStateDeleter, TransactionDatabase transactionDatabase) {
        Intrinsics.checkNotNullParameter(blockDao, "blockDao");
        Intrinsics.checkNotNullParameter(transactionPool, "transactionPool");
        Intrinsics.checkNotNullParameter(worldStateDeleter, "worldStateDeleter");
        Intrinsics.checkNotNullParameter(transactionDatabase, "transactionDatabase");
        this.blockDao = blockDao;
        this.transactionPool = transactionPool;
        this.worldStateDeleter = worldStateDeleter;
        this.transactionDatabase = transactionDatabase;
    }

    public final void deleteChannel(final String channelId) {

        Intrinsics.checkNotNullParameter(channelId, "channelId");
        // The private helper runs inside the Runnable, so each step executes within the database
        // transaction and not before or after it.
        transactionDatabase.runInTransaction(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                deleteChannelData(channelId);
            }
        });
    }

    /**
     * The order is blocks, then pool entries, then world state. The count returned by
     * blockDao.delete is used only for the debug log, and a count of zero is not treated as an
     * error. transactionPool.remove is called with null as its second argument.
     */
    private final void deleteChannelData(String channelId) {
        int deleted = blockDao.delete(channelId);
        BlockchainLogger.debug$default(BlockchainLogger.INSTANCE, "DeleteChannelHandler", channelId, "delete block: " + deleted, null, 8, null);
        transactionPool.remove(channelId, null);
        worldStateDeleter.deleteWorldState(channelId);
    }
}
