/*
 * Brings channel data that is out of step across stores back in line. The first pass finds
 * channels that have metadata but no committed block. It removes their chain data through
 * DeleteChannelHandler, then deletes their metadata and leader-controlled data. The second pass
 * takes the grouped block headers and removes chain data for any channel id that has no metadata
 * row.
 */
package consensus;

import blockchain.DeleteChannelHandler;
import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadata;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;
import java.util.ArrayList;
import java.util.List;

public final class ChannelMatcher {

    private static final String TAG = "ChannelMatcher";

    private final ChannelMetadataDao channelMetadataDao;
    private final CommittedBlockDao committedBlockDao;
    private final BlockHeaderDao blockHeaderDao;
    private final DeleteChannelHandler deleteChannelHandler;
    private final LeaderControlledDataDao leaderControlledDataDao;
    private final LightDatabase lightDatabase;

    public ChannelMatcher(
        ChannelMetadataDao channelMetadataDao,
        CommittedBlockDao committedBlockDao,
        BlockHeaderDao blockHeaderDao,
        DeleteChannelHandler deleteChannelHandler,
        LeaderControlledDataDao leaderControlledDataDao,
        LightDatabase lightDatabase
    ) {
        this.channelMetadataDao = channelMetadataDao;
        this.committedBlockDao = committedBlockDao;
        this.blockHeaderDao = blockHeaderDao;
        this.deleteChannelHandler = deleteChannelHandler;
        this.leaderControlledDataDao = leaderControlledDataDao;
        this.lightDatabase = lightDatabase;
    }

    public void removeInvalidChannels() {
        List<ChannelMetadata> channels = channelMetadataDao.get();

        // channels without any committed (genesis) block
        List<ChannelMetadata> channelMetadatas = new ArrayList<>(channels);

        // Works on a copy so removeIf can prune it without touching the list the DAO returned; one
        // committed-block lookup runs per channel.
        channelMetadatas.removeIf(metadata ->
            committedBlockDao.getLatestBlock(metadata.getChannelId()) != null
        );

        for (ChannelMetadata metadata : channelMetadatas) {
            LightLogger.info(LightLogger.INSTANCE, TAG, metadata.getChannelId(), "genesis block not exist, deleteChannel()", null, 8, null);
            // Chain data is removed first, outside the transaction below, so a failure in that
            // transaction leaves the chain data already gone.
            deleteChannelHandler.deleteChannel(metadata.getChannelId());
            // Metadata and leader-controlled rows are deleted in one transaction, so neither is
            // left behind without the other.
            lightDatabase.runInTransaction((Runnable) () -> {
                this.channelMetadataDao.delete(metadata.getChannelId());
                this.leaderControlledDataDao.delete(metadata.getChannelId());
            });
        }

        List<Block> blocks = blockHeaderDao.getGroupByChannelId();

        // blocks whose channel has no metadata
        List<Block> blocks2 = new ArrayList<>(blocks);

        // Runs one metadata lookup per block in the list. Channels whose metadata was deleted in
        // the first pass now read as missing here.
        blocks2.removeIf(block ->
            channelMetadataDao.get(block.getHeader().getChannelId()) != null
        );

        for (Block block2 : blocks2) {
            LightLogger.info(LightLogger.INSTANCE, TAG, block2.getHeader().getChannelId(), "channelMetadata is not exist, deleteBlock()", null, 8, null);
            deleteChannelHandler.deleteChannel(block2.getHeader().getChannelId());
        }
    }

}
