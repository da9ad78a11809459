/*
 * Holds the dependencies an AppendBlockHandler needs and builds handlers from them, so each caller
 * supplies only its own Callback. Every createHandler call returns a new handler that shares the
 * factory's DAO, database, inserter, committer, validator and requester instances. The callback is
 * the only part that differs per handler. The constructor parameter named blockInsertWorker is
 * stored as blockInserter and passed on in that role.
 */
package consensus;

import blockchain.BlockInserter;
import blockchain.BlockValidator;
import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;

public final class AppendBlockHandlerFactory {
    public final ChannelMetadataDao channelMetadataDao;
    public final AppendBlockResponseRequester appendBlockResponseRequester;
    public final TransactionDatabase transactionDatabase;
    public final BlockDao blockDao;
    public final BlockInserter blockInserter;
    public final BlockCommitter blockCommitter;
    public final BlockValidator blockValidator;
    public final CommittedBlockDao committedBlockDao;

    public AppendBlockHandlerFactory(ChannelMetadataDao channelMetadataDao,
            AppendBlockResponseRequester appendBlockResponseRequester,
            TransactionDatabase transactionDatabase,
            BlockDao blockDao,
            BlockInserter blockInsertWorker,
            BlockCommitter blockCommitter,
            BlockValidator blockValidator,
            CommittedBlockDao committedBlockDao) {
        this.channelMetadataDao = channelMetadataDao;
        this.appendBlockResponseRequester = appendBlockResponseRequester;
        this.transactionDatabase = transactionDatabase;
        this.blockDao = blockDao;
        this.blockInserter = blockInsertWorker;
        this.blockCommitter = blockCommitter;
        this.blockValidator = blockValidator;
        this.committedBlockDao = committedBlockDao;
    }

    /**
     * Returns a new instance on every call. Handlers share the factory's dependencies but not
     * their callbacks, so each owner receives its own onAppendFailed and onBlocksCommitted
     * notifications.
     */
    public final AppendBlockHandler createHandler(AppendBlockHandler.Callback callback) {
        return new AppendBlockHandler(this.channelMetadataDao, this.appendBlockResponseRequester, this.transactionDatabase, this.blockDao, this.blockInserter, this.blockCommitter, callback, this.blockValidator, this.committedBlockDao);
    }
}
