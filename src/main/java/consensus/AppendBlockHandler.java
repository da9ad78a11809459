/*
 * Handles the follower side of block replication: an incoming AppendBlock is checked against this
 * node's role and chain height, stored and committed when it fits, and normally answered with an
 * AppendBlockResponse carrying the follower's latest block height. handleAppendBlock drives the
 * flow, and storeBlock enforces the commit rules and validates the block. insertAndCommit runs
 * inside a database transaction, so the insert and commitUpTo happen together. Results reach the
 * owner through Callback: onBlocksCommitted after a commit and onAppendFailed when the response
 * cannot be pushed.
 */
package consensus;

import blockchain.BlockInserter;
import blockchain.BlockValidator;
import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeader;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlockResponse;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadata;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import app.channel.PushChannel;

public final class AppendBlockHandler {
    public static final Companion companion = new Companion();
    public final ChannelMetadataDao channelMetadataDao;
    public final AppendBlockResponseRequester appendBlockResponseRequester;
    public final TransactionDatabase transactionDatabase;
    public final BlockDao blockDao;
    public final BlockInserter blockInserter;
    public final BlockCommitter blockCommitter;
    public final Callback callback;
    public final BlockValidator blockValidator;
    public final CommittedBlockDao committedBlockDao;

    public AppendBlockHandler(ChannelMetadataDao channelMetadataDao,
            AppendBlockResponseRequester appendBlockResponseRequester,
            TransactionDatabase transactionDatabase, BlockDao blockDao, BlockInserter blockInsertWorker, BlockCommitter blockCommitter, Callback callback, BlockValidator blockValidator, CommittedBlockDao committedBlockDao) {
        this.channelMetadataDao = channelMetadataDao;
        this.appendBlockResponseRequester = appendBlockResponseRequester;
        this.transactionDatabase = transactionDatabase;
        this.blockDao = blockDao;
        this.blockInserter = blockInsertWorker;
        this.blockCommitter = blockCommitter;
        this.callback = callback;
        this.blockValidator = blockValidator;
        this.committedBlockDao = committedBlockDao;
    }

    public final void handleAppendBlock(AppendBlock request) {
        // An unknown channel or a node that is not FOLLOWER throws before any response is sent, so
        // only a follower ever answers an append.
        ChannelMetadata channelMetadata = this.channelMetadataDao.get(request.getChannelId());
        if (channelMetadata == null) {
            throw new IllegalStateException("channelMetadata is empty".toString());
        }
        if (!(channelMetadata.getCurrentState() == StateController.StateType.FOLLOWER)) {
            throw new IllegalStateException(("currentState is not follower " + channelMetadata.getCurrentState()).toString());
        }
        Block latestBlock = this.blockDao.getLatestBlock(channelMetadata.getChannelId());
        // -1 marks an empty chain, and any previousBlockHeight of 0 or more is then rejected
        // below.
        long height = -1;
        BlockHeader header;
        if (latestBlock != null && (header = latestBlock.getHeader()) != null) {
            height = header.getHeight();
        }
        long myLastBlockHeight = height;
        LightLogger.debug$default(LightLogger.INSTANCE, "AppendBlockHandler", request.getChannelId(), "my lastBlockHeight: " + myLastBlockHeight + ", leader's previousBlockHeight: " + request.getPreviousBlockHeight() + ", leader's commitIndex: " + request.getCommitIndex(), null, 8, null);
        // The leader assumes more local blocks than exist. For example, previousBlockHeight 7
        // against a local height of 5 gives a failure reply carrying 5.
        if (request.getPreviousBlockHeight() > myLastBlockHeight) {
            sendResponse(false, channelMetadata.getChannelId(), request.getLeaderAddress(), request.getFollowerAddress(), myLastBlockHeight);
            return;
        }
        // An IllegalStateException from storeBlock is logged and still answered as success. It
        // comes from a genesis block, or from a block at or below the local commit index. Other
        // exceptions skip the response entirely.
        try {
            storeBlock(channelMetadata.getChannelId(), request);
        } catch (IllegalStateException ignored) {
            LightLogger.verbose$default(LightLogger.INSTANCE, "AppendBlockHandler", channelMetadata.getChannelId(), "already committed, leader = follower", null, 8, null);
        }
        // The height is read again because storeBlock may have inserted a block. The success reply
        // reports the height after the attempt, or -1 if the chain is still empty.
        Block updatedLatestBlock = this.blockDao.getLatestBlock(channelMetadata.getChannelId());
        long updatedHeight = -1L;
        if (updatedLatestBlock != null && (header = updatedLatestBlock.getHeader()) != null) {
            updatedHeight = header.getHeight();
        }
        sendResponse(true, channelMetadata.getChannelId(), request.getLeaderAddress(), request.getFollowerAddress(), updatedHeight);
    }

    /**
     * The checks run in this order: genesis rejection, commit-index floor, stale leader commit
     * index, then validation. The insert and commit happen only after all of them pass.
     */
    public final void storeBlock(String channelId, final AppendBlock request) {
        if (!(request.getBlock().getHeader().getHeight() > 0)) {
            throw new IllegalStateException("genesis block can't request via AppendBlock".toString());
        }
        Block latestCommittedBlock = this.committedBlockDao.getLatestBlock(channelId);
        BlockHeader header;
        // This is -1 when nothing is committed yet, so any positive block height passes the next
        // check.
        long myCommitIndex = (latestCommittedBlock == null || (header = latestCommittedBlock.getHeader()) == null) ? -1L : header.getHeight();
        LightLogger.debug$default(LightLogger.INSTANCE, "AppendBlockHandler", request.getChannelId(), "handleAppendBlock(), leader's requestBlock: " + request.getBlock().getHeader().getHeight() + ", my commitIndex: " + myCommitIndex, null, 8, null);
        // A block at or below the committed height would replace committed history. For example,
        // commitIndex 4 rejects block heights of 4 or lower.
        if (!(myCommitIndex < request.getBlock().getHeader().getHeight())) {
            String str = "commitIndex(" + myCommitIndex + ") can't change (index = " + request.getBlock().getHeader().getHeight() + ')';
            throw new IllegalStateException(str.toString());
        }
        // If the leader's commit index is not past the local one (for example leader 4 and local
        // 4), the method returns without validating or inserting the block.
        if (request.getCommitIndex() <= myCommitIndex) {
            LightLogger.verbose$default(LightLogger.INSTANCE, "AppendBlockHandler", request.getChannelId(), "ignore already committed index, follower(" + myCommitIndex + "), leader(" + request.getCommitIndex() + ')', null, 8, null);
            return;
        }
        try {
            this.blockValidator.validate(request.getBlock());
        } catch (BlockValidator.ValidateException | java.security.GeneralSecurityException e) {
            // Not an IllegalStateException, so it passes handleAppendBlock's catch and no response is sent.
            throw new RuntimeException(e);
        }
        // Insert and commit atomically so a failure leaves no half-stored block.
        this.transactionDatabase.runInTransaction(new Runnable() {
            @Override
            public final void run() {
                AppendBlockHandler.insertAndCommit(AppendBlockHandler.this, request, channelId);
            }
        });
    }

    /**
     * Static helper run by the transaction Runnable. The block is inserted first, so commitUpTo
     * finds it as the latest block.
     */
    public static final void insertAndCommit(AppendBlockHandler appendBlockHandler, AppendBlock appendBlock, String channelId) {
        appendBlockHandler.blockInserter.insertBlock(appendBlock.getBlock());
        appendBlockHandler.commitUpTo(channelId, appendBlock.getCommitIndex());
    }

    public final void commitUpTo(String channelId, long commitIndex) {
        // Reads the latest stored block; inside insertAndCommit this is the block just inserted.
        Block latestBlock = this.blockDao.getLatestBlock(channelId);
        BlockHeader header = latestBlock == null ? null : latestBlock.getHeader();
        if (header == null) {
            throw new IllegalStateException("lastBlock can't be null".toString());
        }
        long height = header.getHeight();
        LightLogger.debug$default(LightLogger.INSTANCE, "AppendBlockHandler", channelId, "request min(" + commitIndex + ", " + height + ')', null, 8, null);
        // Commits no further than the local chain reaches. Leader commitIndex 9 with local height
        // 6 commits up to 6, and leader 3 with local height 6 commits up to 3. The callback fires
        // only when commitBlocks returns a non-empty list.
        if (!this.blockCommitter.commitBlocks(channelId, Math.min(commitIndex, height)).isEmpty()) {
            this.callback.onBlocksCommitted();
        }
    }

    /**
     * Send failures never propagate. All are logged, and only the push channel's
     * SendFailureException triggers onAppendFailed.
     */
    public final void sendResponse(boolean success, String channelId, String leaderAddress, String followerAddress, long lastBlockHeight) {
        try {
            this.appendBlockResponseRequester.sendAppendBlockResponse(leaderAddress, new AppendBlockResponse(success, channelId, followerAddress, lastBlockHeight));
        } catch (Exception e) {
            LightLogger.INSTANCE.error("AppendBlockHandler", channelId, "request vote fail()", e);
            if (e instanceof PushChannel.SendFailureException) {
                this.callback.onAppendFailed();
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }

    /**
     * Owner hooks: onAppendFailed comes from sendResponse on a push failure, and onBlocksCommitted
     * comes from commitUpTo after a non-empty commit.
     */
    public interface Callback {
        void onAppendFailed();

        void onBlocksCommitted();
    }
}
