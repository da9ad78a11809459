/*
 * Keeps the shared dependencies of ProposeBlockController and builds controllers from them, so an
 * owner supplies only its Callback. Each controller built here draws its own random maxRetryCount
 * and keeps its own retryCount. The DAOs, transport, validator and timeout provider are the same
 * instances for every controller.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;

public final class ProposeBlockControllerFactory {
    public final ChannelMetadataDao channelMetadataDao;
    public final TransportCallback transportSender;
    public final LeaderControlledDataDao leaderControlledDataDao;
    public final LeaderControlledDataValidator leaderControlledDataValidator;
    public final ProposalTimeoutProvider randomTimerFactory;

    public ProposeBlockControllerFactory(ChannelMetadataDao channelMetadataDao,
            TransportCallback transportSender, LeaderControlledDataDao leaderControlledDataDao,
            LeaderControlledDataValidator leaderControlledDataValidator, ProposalTimeoutProvider randomTimerFactory) {
        this.channelMetadataDao = channelMetadataDao;
        this.transportSender = transportSender;
        this.leaderControlledDataDao = leaderControlledDataDao;
        this.leaderControlledDataValidator = leaderControlledDataValidator;
        this.randomTimerFactory = randomTimerFactory;
    }

    /**
     * Returns a new controller on each call, so retry state is never shared between two proposals'
     * owners.
     */
    public final ProposeBlockController createController(ProposeBlockController.Callback callback) {
        return new ProposeBlockController(this.channelMetadataDao, this.transportSender, this.leaderControlledDataDao, this.leaderControlledDataValidator, this.randomTimerFactory, callback);
    }
}
