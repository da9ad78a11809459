/*
 * Runs the leader's block proposal round: the block is sent to every other channel member, replies
 * become callback outcomes, and a timeout drives a bounded number of retries. sendProposals sends
 * and returns the timeout to wait, and onProposeResponse maps each follower's status to a Callback
 * method. onRequestTimerExpired reports whether another attempt is allowed, and retryRequest
 * resends with a longer timeout. The mutable retryCount is shared: sendProposals sets it,
 * retryRequest raises it, and both the expiry check and the retry guard compare it with
 * maxRetryCount. Every entry point except onRequestTimerExpired requires this node to be LEADER of
 * the block's channel.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadata;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledData;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlock;
import com.samsung.android.privacy.internal.blockchain.light.data.ProposeBlockResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.random.Random;
import app.channel.PushChannel;

public final class ProposeBlockController {
    public static final Companion companion = new Companion();
    public final ChannelMetadataDao channelMetadataDao;
    public final TransportCallback transportSender;
    public final LeaderControlledDataDao leaderControlledDataDao;
    public final LeaderControlledDataValidator leaderControlledDataValidator;
    public final ProposalTimeoutProvider randomTimerFactory;
    public final Callback callback;
    /**
     * Chosen once per controller. Random.nextInt(2, 5) excludes the upper bound, so the value is
     * 2, 3 or 4.
     */
    public final int maxRetryCount;
    /**
     * Attempt number of the proposal in flight; each sendProposals call overwrites it.
     */
    public int retryCount;

    public ProposeBlockController(ChannelMetadataDao channelMetadataDao,
            TransportCallback transportSender,
            LeaderControlledDataDao leaderControlledDataDao,
            LeaderControlledDataValidator leaderControlledDataValidator,
            ProposalTimeoutProvider randomTimerFactory,
            Callback callback) {
        this.channelMetadataDao = channelMetadataDao;
        this.transportSender = transportSender;
        this.leaderControlledDataDao = leaderControlledDataDao;
        this.leaderControlledDataValidator = leaderControlledDataValidator;
        this.randomTimerFactory = randomTimerFactory;
        this.callback = callback;
        this.maxRetryCount = Random.Default.nextInt(2, 5);
    }

    public final long sendProposals(String myAddress, Block block, int requestCount) {
        LightLogger.info$default(LightLogger.INSTANCE, "ProposeBlockController", block.getHeader().getChannelId(), "request(" + requestCount + '/' + this.maxRetryCount + "), hash[" + block.getHeader().getHash() + ']', null, 8, null);
        // Overwrites the attempt number with the caller's count, so this assignment and
        // retryRequest's increment agree.
        this.retryCount = requestCount;
        ChannelMetadata channelMetadata = this.channelMetadataDao.get(block.getHeader().getChannelId());
        if (channelMetadata == null) {
            throw new IllegalStateException("channelMetadata is empty".toString());
        }
        if (!(channelMetadata.getCurrentState() == StateController.StateType.LEADER)) {
            throw new IllegalStateException(("only leader can proposeBlock, " + channelMetadata.getCurrentState()).toString());
        }
        // Member validation runs before the member list is read; if it throws, nothing is sent.
        this.leaderControlledDataValidator.validateMembers(block.getHeader().getChannelId());
        List<LeaderControlledData> list = this.leaderControlledDataDao.get(block.getHeader().getChannelId());
        ArrayList<LeaderControlledData> followers = new ArrayList<>();
        // Every member except this node becomes a recipient, and all entries matching myAddress
        // are dropped.
        for (LeaderControlledData leaderControlledData : list) {
            if (!Objects.equals(leaderControlledData.getAddress(), myAddress)) {
                followers.add(leaderControlledData);
            }
        }
        LightLogger.info$default(LightLogger.INSTANCE, "ProposeBlockController", block.getHeader().getChannelId(), "request(), hash[" + block.getHeader().getHash() + "], " + followers, null, 8, null);
        if (!followers.isEmpty()) {
            for (LeaderControlledData follower : followers) {
                try {
                    this.transportSender.onProposeBlock(follower.getAddress(), new ProposeBlock(myAddress, follower.getAddress(), block));
                } catch (Exception e) {
                    LightLogger.INSTANCE.error("ProposeBlockController", block.getHeader().getChannelId(), "request propose fail()", e);
                    if (e instanceof PushChannel.SendFailureException) {
                        this.callback.onAppendFailed();
                    }
                }
            }
        } else if (!(list.size() == 1)) {
            throw new IllegalStateException("my address is empty".toString());
        } else {
            // This node is the only member, so the block is accepted right away.
            this.callback.onValidBlock(block);
        }
        // The timeout is returned even when every send failed or the single-member path already
        // accepted the block.
        return this.randomTimerFactory.getTimeoutMillis(ProposalTimeoutProvider.TimeoutType.PROPOSAL_TIMEOUT);
    }

    public final void onProposeResponse(ProposeBlockResponse proposeBlockResponse) {
        ChannelMetadata channelMetadata = this.channelMetadataDao.get(proposeBlockResponse.getBlock().getHeader().getChannelId());
        if (channelMetadata == null) {
            throw new IllegalStateException("channelMetadata is empty".toString());
        }
        if (!(channelMetadata.getCurrentState() == StateController.StateType.LEADER)) {
            throw new IllegalStateException("only leader can receive proposeBlock".toString());
        }
        LightLogger.debug$default(LightLogger.INSTANCE, "ProposeBlockController", proposeBlockResponse.getBlock().getHeader().getChannelId(), "onResponseReceived(), " + proposeBlockResponse.getStatus(), null, 8, null);
        this.leaderControlledDataValidator.validateMembers(proposeBlockResponse.getBlock().getHeader().getChannelId());
        // Statuses are matched by enum name, and a status outside the listed ones triggers no
        // callback.
        String name = proposeBlockResponse.getStatus().name();
        if (Objects.equals(name, ProposeBlockResponse.Status.VALID.name())) {
            this.callback.onValidBlock(proposeBlockResponse.getBlock());
        } else if (Objects.equals(name, ProposeBlockResponse.Status.INVALID.name()) || Objects.equals(name, ProposeBlockResponse.Status.INVALID_SIGNATURE.name()) || Objects.equals(name, ProposeBlockResponse.Status.INVALID_BLOCK_HEIGHT.name()) || Objects.equals(name, ProposeBlockResponse.Status.INVALID_WORLD_STATE.name())) {
            this.callback.onInvalidBlock(proposeBlockResponse.getBlock());
        } else if (Objects.equals(name, ProposeBlockResponse.Status.NOT_SYNCHRONIZED_BLOCK_HEIGHT.name())) {
            LightLogger.debug$default(LightLogger.INSTANCE, "ProposeBlockController", proposeBlockResponse.getBlock().getHeader().getChannelId(), "wait until block height is same with leader", null, 8, null);
            this.callback.onWaitForSync(proposeBlockResponse.getBlock());
        } else if (Objects.equals(name, ProposeBlockResponse.Status.NOT_SUPPORTED_VERSION.name()) || Objects.equals(name, ProposeBlockResponse.Status.INVALID_VERSION.name())) {
            this.callback.onUnsupportedVersion();
        }
    }

    public final void onRequestTimerExpired(Block block) {
        LightLogger.debug$default(LightLogger.INSTANCE, "ProposeBlockController", block.getHeader().getChannelId(), "onRequestTimerExpired : " + (this.retryCount <= this.maxRetryCount), null, 8, null);
        // A retry is allowed while retryCount is at most maxRetryCount. For example, with max 3, a
        // count of 3 allows one more attempt and a count of 4 does not.
        this.callback.onRetryRequested(block, this.retryCount <= this.maxRetryCount);
    }

    public final long retryRequest(String myAddress, Block block) {
        // Uses the same bound as onRequestTimerExpired, so retrying after canRetry was false
        // throws instead of sending.
        if (!(this.retryCount <= this.maxRetryCount)) {
            throw new IllegalStateException(this.retryCount + " is over max count(" + this.maxRetryCount + ')');
        }
        // The increment comes before sendProposals, which stores the same value again. With max 3,
        // a retry from count 3 sends attempt 4 and returns 4 times the proposal timeout. The next
        // expiry after that reports that no retry is allowed.
        this.retryCount++;
        LightLogger.debug$default(LightLogger.INSTANCE, "ProposeBlockController", block.getHeader().getChannelId(), "retryRequest : " + this.retryCount, null, 8, null);
        // The timeout grows with the number of attempts.
        return sendProposals(myAddress, block, this.retryCount) * this.retryCount;
    }

    public static final class Companion {
        public Companion() {
        }
    }

    public interface Callback {
        void onAppendFailed();

        void onInvalidBlock(Block block);

        void onRetryRequested(Block block, boolean canRetry);

        void onUnsupportedVersion();

        void onValidBlock(Block block);

        void onWaitForSync(Block block);
    }
}
