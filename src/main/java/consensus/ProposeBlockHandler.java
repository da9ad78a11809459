/*
 * Answers a proposed block for one channel. It checks the proposal's height against the latest
 * committed block and ignores proposals already behind it. It then runs the block through
 * BlockValidator and maps the outcome to a ProposeBlockResponse status sent back over the
 * transport. Send failures are logged rather than thrown. A push send failure or an unsupported
 * smart contract is reported to the callback.
 */
package consensus;

import blockchain.BlockValidator;
import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlockResponse;
import app.channel.PushChannel;

public final class ProposeBlockHandler {

    private static final String TAG = "ProposeBlockHandler";

    private final BlockValidator blockValidator;
    private final TransportCallback transportSender;
    private final CommittedBlockDao committedBlockDao;

    private final ProposeBlockCallback callback;

    public ProposeBlockHandler(
        BlockValidator blockValidator,
        TransportCallback transportSender,
        CommittedBlockDao committedBlockDao,
        ProposeBlockCallback callback
    ) {
        this.blockValidator = blockValidator;
        this.transportSender = transportSender;
        this.committedBlockDao = committedBlockDao;
        this.callback = callback;
    }

    /**
     * Requires at least one committed block for the channel; otherwise it throws
     * IllegalStateException before anything is sent.
     */
    public void handleProposeBlock(ProposeBlock request) {
        Block lastBlock = committedBlockDao.getLatestBlock(request.getBlock().getHeader().getChannelId());
        if (lastBlock == null || lastBlock.getHeader() == null) throw new IllegalStateException("block must committed at least 0");

        long height = lastBlock.getHeader().getHeight();

        LightLogger.info(LightLogger.INSTANCE, TAG, request.getBlock().getHeader().getChannelId(), new StringBuilder().append("handle(").append(request.getBlock().getHeader().getHeight()).append("), ").append(height).toString(), null, 8, null);

        // Example: with committed height 5, a proposal at height 4 is dropped with no response,
        // while heights 5 and above go to validation.
        if (request.getBlock().getHeader().getHeight() < height) {
            LightLogger.info(LightLogger.INSTANCE, TAG, request.getBlock().getHeader().getChannelId(), "propose block is already appended", null, 8, null);
            return;
        }

        try {
            blockValidator.validate(request.getBlock());
            // sendProposeBlockResponse catches its own exceptions, so a failed VALID send is never
            // turned into a failure response by the catch below.
            sendProposeBlockResponse(request, ProposeBlockResponse.Status.VALID);
        } catch (BlockValidator.ValidateException e) {
            ProposeBlockResponse.Status status;
            // Each known validation failure maps to its own status; any other ValidateException
            // subtype is answered as INVALID.
            if (e instanceof BlockValidator.ValidateException.NotSynchronizeBlockHeightException) {
                status = ProposeBlockResponse.Status.NOT_SYNCHRONIZED_BLOCK_HEIGHT;
            } else if (e instanceof BlockValidator.ValidateException.InvalidBlockHeightException) {
                status = ProposeBlockResponse.Status.INVALID_BLOCK_HEIGHT;
            } else if (e instanceof BlockValidator.ValidateException.InvalidWorldStateHashException) {
                status = ProposeBlockResponse.Status.INVALID_WORLD_STATE;
            } else if (e instanceof BlockValidator.ValidateException.WriterVerificationException) {
                status = ProposeBlockResponse.Status.INVALID_SIGNATURE;
            } else if (e instanceof BlockValidator.ValidateException.UnsupportedSmartContractException) {
                // The callback is told before the response is sent.
                callback.onVersionNotSupported();
                status = ProposeBlockResponse.Status.NOT_SUPPORTED_VERSION;
            } else {
                status = ProposeBlockResponse.Status.INVALID;
            }
            sendProposeBlockResponse(request, status);
        } catch (java.security.GeneralSecurityException e) {
            // Key and signature failures are not validation results; they propagate unchecked.
            throw new RuntimeException(e);
        }

    }

    /**
     * The response goes to the proposer's address and carries the proposal's target address and
     * block unchanged, along with the status.
     */
    public void sendProposeBlockResponse(ProposeBlock request, ProposeBlockResponse.Status status) {

        try {
            LightLogger.debug(LightLogger.INSTANCE, TAG, request.getBlock().getHeader().getChannelId(), new StringBuilder().append("sendProposeBlockResponse(), ").append(status).toString(), null, 8, null);

            transportSender.onProposeBlockResponse(request.getAddress(),
                new ProposeBlockResponse(
                    request.getTargetAddress(),
                    request.getBlock(),
                    status
                )
            );
        } catch (Exception e) {
            // Any exception from logging or sending is caught here, so callers never see a failed
            // send.
            LightLogger.INSTANCE.error(TAG, request.getBlock().getHeader().getChannelId(), new StringBuilder().append("response propose fail(), ").append(status).toString(), e);

            // Only a PushChannel.SendFailureException triggers onAppendFailed; other failures are
            // just logged.
            if (e instanceof PushChannel.SendFailureException) {
                callback.onAppendFailed();
            }
        }
    }

    public interface ProposeBlockCallback {

        void onAppendFailed();

        void onVersionNotSupported();
    }
}
