/*
 * Holds the DAOs, validator, requester, inserter, committer and database that controllers share,
 * and builds an AppendBlockController from them plus a channel id, own address and callback. Each
 * createController call returns a new controller and nothing is cached, so two calls for one
 * channel give two controllers that read and write the same database rows. The factory keeps no
 * per-channel state of its own.
 */
package consensus;

import blockchain.BlockInserter;
import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;

public final class AppendBlockControllerFactory {
    public final AppendBlockRequester appendBlockRequester;
    public final BlockCommitter blockCommitter;
    public final BlockDao blockDao;
    public final BlockInserter blockInsertWorker;
    public final ChannelMetadataDao channelMetadataDao;
    public final LeaderControlledDataDao leaderControlledDataDao;
    public final LeaderControlledDataValidator leaderControlledDataValidator;
    public final LightDatabase lightDatabase;

    public AppendBlockControllerFactory(ChannelMetadataDao channelMetadataDao, LeaderControlledDataDao leaderControlledDataDao, LeaderControlledDataValidator leaderControlledDataValidator, BlockDao blockDao, AppendBlockRequester appendBlockRequester, BlockInserter blockInsertWorker, BlockCommitter blockCommitter, LightDatabase lightDatabase) {
        this.channelMetadataDao = channelMetadataDao;
        this.leaderControlledDataDao = leaderControlledDataDao;
        this.leaderControlledDataValidator = leaderControlledDataValidator;
        this.blockDao = blockDao;
        this.appendBlockRequester = appendBlockRequester;
        this.blockInsertWorker = blockInsertWorker;
        this.blockCommitter = blockCommitter;
        this.lightDatabase = lightDatabase;
    }

    /**
     * Arguments pass straight through, in the order the controller's constructor expects; none is
     * checked here, so a null channel id or callback only fails later inside the controller.
     */
    public final AppendBlockController createController(String channelId, String myAddress, AppendBlockController.Callback callback) {
        return new AppendBlockController(channelId, myAddress, this.channelMetadataDao, callback, this.leaderControlledDataDao, this.leaderControlledDataValidator, this.blockDao, this.appendBlockRequester, this.blockInsertWorker, this.blockCommitter, this.lightDatabase);
    }
}
