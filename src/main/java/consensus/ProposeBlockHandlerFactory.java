/*
 * Holds the validator, transport and committed-block DAO shared by the handlers it builds. It
 * creates a new ProposeBlockHandler around a callback the caller supplies, as FollowerState does
 * with itself.
 */
package consensus;

import blockchain.BlockValidator;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;

public final class ProposeBlockHandlerFactory {

    private final BlockValidator blockValidator;
    private final TransportCallback transportSender;
    private final CommittedBlockDao committedBlockDao;

    public ProposeBlockHandlerFactory(
        BlockValidator blockValidator,
        TransportCallback transportSender,
        CommittedBlockDao committedBlockDao
    ) {
        this.blockValidator = blockValidator;
        this.transportSender = transportSender;
        this.committedBlockDao = committedBlockDao;
    }

    /**
     * Each call returns a fresh handler, but every handler made by this factory shares the same
     * three collaborators.
     */
    public ProposeBlockHandler create(ProposeBlockHandler.ProposeBlockCallback callback) {
        return new ProposeBlockHandler(
            blockValidator,
            transportSender,
            committedBlockDao,
            callback
        );
    }
}
