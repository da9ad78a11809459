/*
 * Builds the leader's AppendBlock message for one follower, starting at a given block index, and
 * sends it. It reads the block at startIndex from the local chain and sets previousBlockHeight to
 * the index just before it. It attaches the leader's latest committed height as the commit index
 * and hands the message to the transport for the follower's address. On the follower,
 * AppendBlockHandler rejects the message when previousBlockHeight is above its own last block
 * height.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeader;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.light.data.AppendBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadata;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;

public final class AppendBlockRequester {
    public static final Companion companion = new Companion();
    public final TransportCallback transportSender;
    public final BlockDao blockDao;
    public final ChannelMetadataDao channelMetadataDao;
    public final CommittedBlockDao committedBlockDao;

    public AppendBlockRequester(TransportCallback transportSender,
            BlockDao blockDao,
            ChannelMetadataDao channelMetadataDao,
            CommittedBlockDao committedBlockDao) {
        this.transportSender = transportSender;
        this.blockDao = blockDao;
        this.channelMetadataDao = channelMetadataDao;
        this.committedBlockDao = committedBlockDao;
    }

    public final void requestAppendBlock(String channelId, String leaderAddress, String followerAddress, long startIndex) {
        LightLogger.debug$default(LightLogger.INSTANCE, "AppendBlockRequester", channelId, "requestAppendBlock(" + startIndex + "), " + followerAddress, null, 8, null);
        ChannelMetadata channelMetadata = this.channelMetadataDao.get(channelId);
        if (channelMetadata == null) {
            throw new IllegalStateException("channelMetadata is empty");
        }
        // Negative indexes are rejected before the lookup. An index with no stored block fails
        // right after, so callers must pass a height this node already holds.
        if (!(startIndex >= 0)) {
            throw new IllegalStateException("startIndex can't negative".toString());
        }
        Block block = this.blockDao.get(channelMetadata.getChannelId(), startIndex);
        if (block == null) {
            throw new IllegalStateException("Block can't empty when in index(" + startIndex + ')');
        }
        // For example, startIndex 3 gives previousBlockHeight 2, and startIndex 0 gives -1.
        long previousBlockHeight = startIndex - 1;
        if (!(previousBlockHeight <= block.getHeader().getHeight())) {
            throw new IllegalStateException("lastBlockHeight can't less than previousBlockHeight".toString());
        }
        Block latestCommittedBlock = this.committedBlockDao.getLatestBlock(channelMetadata.getChannelId());
        BlockHeader header;
        // This is -1 when nothing is committed. A follower that has nothing committed either then
        // skips storing, because storeBlock returns when the leader's commit index is not above
        // its own.
        long commitIndex = (latestCommittedBlock == null || (header = latestCommittedBlock.getHeader()) == null) ? -1L : header.getHeight();
        LightLogger.debug$default(LightLogger.INSTANCE, "AppendBlockRequester", channelId, "requestAppendBlock, previousBlockHeight= " + previousBlockHeight + ", commitIndex=" + commitIndex, null, 8, null);
        // The message is addressed to followerAddress and also carries both addresses, so the
        // follower's reply can be routed back to leaderAddress.
        this.transportSender.onAppendBlock(followerAddress, new AppendBlock(channelMetadata.getChannelId(), leaderAddress, followerAddress, previousBlockHeight, commitIndex, block));
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
