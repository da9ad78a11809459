/*
 * Drives the leader's side of copying blocks to a single follower on one channel, using the node's
 * role and each member's nextIndex as stored in the light database. appendBlock checks that this
 * node is leader and picks the follower entry. It may insert a new block through insertBlock,
 * commits the latest block if it is still pending, and asks the follower to append from the lower
 * of the latest height and the follower's nextIndex. onAppendBlockResponse handles the follower's
 * reply: a rejection moves that follower's nextIndex back to just past its reported height, and a
 * matching height reports full sync. The owner learns the outcome only through Callback.
 */
package consensus;

import blockchain.BlockInserter;
import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeader;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlockResponse;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadata;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledData;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;
import app.channel.PushChannel;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Every field is final and nothing is cached, so each decision reads the DAOs again and depends on
 * what the database holds at the moment of the call.
 */
public final class AppendBlockController {
    private static final String TAG = "AppendBlockController";

    public final String channelId;
    public final Callback callback;
    public final ChannelMetadataDao channelMetadataDao;
    public final LeaderControlledDataValidator leaderControlledDataValidator;
    public final LightDatabase lightDatabase;
    /**
     * This node's own address; member entries with this address belong to the leader itself and
     * are skipped when the follower is chosen.
     */
    public final String myAddress;
    public static final Companion Companion = new Companion();
    public final LeaderControlledDataDao leaderControlledDataDao;
    public final BlockDao blockDao;
    public final AppendBlockRequester appendBlockRequester;
    public final BlockInserter blockInsertWorker;
    public final BlockCommitter blockCommitter;

    /**
     * onAppendFailed fires only when the send throws PushChannel.SendFailureException, onNotSynced
     * when a follower rejects, and onSynced when a follower's height equals the leader's latest
     * height.
     */
    public interface Callback {
        void onAppendFailed();

        void onNotSynced();

        void onSynced();
    }

    public static final class Companion {
        public Companion() {
        }
    }

    public AppendBlockController(String channelId, String myAddress, ChannelMetadataDao channelMetadataDao, Callback callback, LeaderControlledDataDao leaderControlledDataDao, LeaderControlledDataValidator leaderControlledDataValidator, BlockDao blockDao, AppendBlockRequester appendBlockRequester, BlockInserter blockInsertWorker, BlockCommitter blockCommitter, LightDatabase lightDatabase) {
        this.channelId = channelId;
        this.myAddress = myAddress;
        this.channelMetadataDao = channelMetadataDao;
        this.callback = callback;
        this.leaderControlledDataDao = leaderControlledDataDao;
        this.leaderControlledDataValidator = leaderControlledDataValidator;
        this.blockDao = blockDao;
        this.appendBlockRequester = appendBlockRequester;
        this.blockInsertWorker = blockInsertWorker;
        this.blockCommitter = blockCommitter;
        this.lightDatabase = lightDatabase;
    }

    /**
     * When bit 1 of mask is set the block argument is dropped, so the call only resends from
     * blocks already stored; marker is ignored.
     */
    public static void appendBlock$default(AppendBlockController appendBlockController, Block block, int mask, Object marker) {
        if ((mask & 1) != 0) {
            block = null;
        }
        appendBlockController.appendBlock(block);
    }

    /**
     * The committer receives only the channel and this block's height, not the block itself.
     */
    public final void commitBlock(Block block) {
        LightLogger.info$default(LightLogger.instance, TAG, this.channelId, "onCommitBlock: " + block.getHeader().getHeight() + ", " + block.getHeader().getStatus(), null, 8, null);
        this.blockCommitter.commitBlocks(this.channelId, block.getHeader().getHeight());
    }

    /**
     * Throws IllegalStateException if the block is for another channel, if the channel has no
     * block yet, or if the block's height is zero or less.
     */
    public final void insertBlock(final Block block, final String followerAddress) {
        if (Objects.equals(this.channelId, block.getHeader().getChannelId())) {
            final Block latestBlock = this.blockDao.getLatestBlock(this.channelId);
            String str = TAG;
            LightLogger lightLogger = LightLogger.instance;
            StringBuilder sb = new StringBuilder("lastBlock before insert: ");
            BlockHeader header;
            sb.append((latestBlock == null || (header = latestBlock.getHeader()) == null) ? null : Long.valueOf(header.getHeight()));
            LightLogger.info$default(lightLogger, str, channelId, sb.toString(), null, 8, null);
            // A chain must already exist, so a channel's first block cannot come through here; for
            // example, inserting height 0, or inserting into an empty chain, fails before anything
            // is written.
            if (!(latestBlock != null) || block.getHeader().getHeight() <= 0) {
                throw new IllegalStateException("genesis block can't request via AppendBlock".toString());
            }
            // The insert runs before the nextIndex update and outside its transaction.
            this.blockInsertWorker.insertBlock(block);
            LightLogger.info$default(lightLogger, str, this.channelId, "insert block(" + block.getHeader().getHeight() + ") and update nextIndex", null, 8, null);
            // Both nextIndex writes share one transaction, so the leader's entry and the
            // follower's entry move together.
            this.lightDatabase.runInTransaction(() -> {
                updateNextIndexes(this, block, followerAddress);
            });
            return;
        }
        throw new IllegalStateException((this.channelId + " is different with " + block.getHeader().getChannelId()).toString());
    }

    // Runs inside the insert transaction: moves nextIndex of leader and follower past the inserted block.
    public static final void updateNextIndexes(AppendBlockController appendBlockController, Block block, String followerAddress) {
        // For a block at height 7, the leader's own entry and the follower's entry both become 8,
        // the next height to send.
        appendBlockController.leaderControlledDataDao.updateNextIndex(appendBlockController.channelId, appendBlockController.myAddress, block.getHeader().getHeight() + 1);
        List<LeaderControlledData> list = appendBlockController.leaderControlledDataDao.get(appendBlockController.channelId);
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator<LeaderControlledData> it = list.iterator();
            while (it.hasNext() && Objects.equals(it.next().getAddress(), appendBlockController.myAddress)) {
                // stops at the first entry that is not this node; the result is not used
            }
        }
        // followerAddress is written as given; this method does not check that it is a member.
        appendBlockController.leaderControlledDataDao.updateNextIndex(appendBlockController.channelId, followerAddress, block.getHeader().getHeight() + 1);
        LightLogger lightLogger = LightLogger.instance;
        // The dump of every member entry is built only when debug logging is on, which avoids an
        // extra query otherwise.
        if (lightLogger.isDebugEnabled()) {
            LightLogger.verbose$default(lightLogger, TAG, appendBlockController.channelId, "updateNextIndex: " + appendBlockController.leaderControlledDataDao.get(appendBlockController.channelId), null, 8, null);
        }
    }

    /**
     * The preconditions (same channel, metadata present, this node is leader, members valid, a
     * latest block exists) each throw IllegalStateException before anything is changed.
     */
    public final void onAppendBlockResponse(AppendBlockResponse response) {
        String str = TAG;
        if (!Objects.equals(response.getChannelId(), this.channelId)) {
            throw new IllegalStateException("channelId can't be different".toString());
        }
        ChannelMetadata channelMetadata = this.channelMetadataDao.get(response.getChannelId());
        if (!(channelMetadata != null)) {
            throw new IllegalStateException("channelMetadata is empty".toString());
        }
        if (!(channelMetadata.getCurrentState() == StateController.StateType.LEADER)) {
            throw new IllegalStateException("only leader can receive appendBlock".toString());
        }
        this.leaderControlledDataValidator.validateMembers(response.getChannelId());
        Block latestBlock = this.blockDao.getLatestBlock(this.channelId);
        if (!(latestBlock != null)) {
            throw new IllegalStateException("latest block can't be empty".toString());
        }
        // On rejection the follower reports its own last height, and the leader moves that
        // follower's nextIndex back to the height after it; for example, a follower at 4 and a
        // leader at 9 give nextIndex 5, so the next request starts from 5.
        if (!response.getResult()) {
            LeaderControlledData leaderControlledData = this.leaderControlledDataDao.get(channelMetadata.getChannelId(), response.getAddress());
            if (!(leaderControlledData != null)) {
                throw new IllegalStateException((response.getAddress() + " is not a member").toString());
            }
            // A follower that claims a height above the leader's latest is refused, which keeps
            // nextIndex no higher than the leader's height plus one.
            if (!(response.getLastBlockHeight() <= latestBlock.getHeader().getHeight())) {
                throw new IllegalStateException(("follower height(" + response.getLastBlockHeight() + ") can't be larger than leader(" + latestBlock.getHeader().getHeight() + ")").toString());
            }
            this.leaderControlledDataDao.updateNextIndex(channelMetadata.getChannelId(), leaderControlledData.getAddress(), response.getLastBlockHeight() + 1);
            LightLogger lightLogger = LightLogger.instance;
            if (lightLogger.isDebugEnabled()) {
                LightLogger.verbose$default(lightLogger, str, this.channelId, "updateNextIndex: " + this.leaderControlledDataDao.get(this.channelId), null, 8, null);
            }
        }
        // A rejection ends here with onNotSynced; this method does not resend anything itself.
        if (!response.getResult()) {
            this.callback.onNotSynced();
            return;
        }
        LightLogger logger = LightLogger.instance;
        LightLogger.info$default(logger, str, this.channelId, "[onSynced] follower=" + response.getLastBlockHeight() + ", leader=" + latestBlock.getHeader().getHeight(), null, 8, null);
        // A success with a lower height, such as follower 6 and leader 9, is only logged; onSynced
        // fires only when the two heights are equal.
        if (response.getLastBlockHeight() == latestBlock.getHeader().getHeight()) {
            LightLogger.info$default(logger, str, this.channelId, "[onSynced] follower is completely synced", null, 8, null);
            this.callback.onSynced();
        }
    }

    /**
     * A null block skips the insert, so the call only commits and resends from blocks already
     * stored.
     */
    public final void appendBlock(Block block) {
        ChannelMetadata channelMetadata = this.channelMetadataDao.get(this.channelId);
        String str = TAG;
        if (!(channelMetadata != null)) {
            throw new IllegalStateException("channelMetadata is empty".toString());
        }
        if (!(channelMetadata.getCurrentState() == StateController.StateType.LEADER)) {
            throw new IllegalStateException(("only leader can appendBlock, " + channelMetadata.getCurrentState()).toString());
        }
        this.leaderControlledDataValidator.validateMembers(this.channelId);
        LeaderControlledData leaderControlledData = null;
        // The first member whose address differs from myAddress is taken as the follower; the
        // channel is expected to hold only this node and one other.
        Iterator<LeaderControlledData> it = this.leaderControlledDataDao.get(this.channelId).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LeaderControlledData next = it.next();
            if (!Objects.equals(next.getAddress(), this.myAddress)) {
                leaderControlledData = next;
                break;
            }
        }
        boolean hasFollower = leaderControlledData != null;
        if (!hasFollower) {
            // Reached when the member list is empty or holds only this node's own entries.
            throw new IllegalStateException("follower can't be null, member is always 2".toString());
        } else if (hasFollower) {
            if (block != null) {
                insertBlock(block, leaderControlledData.getAddress());
            }
            // The latest block is read again after the optional insert, so a block just inserted
            // is the one that is committed and counted.
            Block latestBlock = this.blockDao.getLatestBlock(this.channelId);
            if (!(latestBlock != null)) {
                throw new IllegalStateException("latest block can't be empty".toString());
            }
            // Only a PENDING latest block is committed here; a block that is already committed is
            // not committed again.
            if (latestBlock.getHeader().getStatus() == BlockHeader.Status.PENDING) {
                commitBlock(latestBlock);
            }
            LightLogger.info$default(LightLogger.instance, str, this.channelId, "lastBlock " + latestBlock.getHeader().getHeight() + ", nextIndex: " + leaderControlledData.getNextIndex(), null, 8, null);
            try {
                // The start height never points past the chain: with latest 10 and nextIndex 11 it
                // sends 10, and with nextIndex 7 it sends 7.
                this.appendBlockRequester.requestAppendBlock(this.channelId, this.myAddress, leaderControlledData.getAddress(), Math.min(latestBlock.getHeader().getHeight(), leaderControlledData.getNextIndex()));
            } catch (Exception exception) {
                LightLogger.instance.debug(str, this.channelId, "requestAppendBlock fail()", exception);
                if (exception instanceof PushChannel.SendFailureException) {
                    this.callback.onAppendFailed();
                }
            }
        }
    }
}
