/*
 * Reacts to a channel's genesis transaction. On success it confirms the channel on the blockchain
 * service, loads its public key from the local ChannelDao, matches members for that key and only
 * then marks the channel ACTIVE. A failed transaction is just logged, and the channel's stored
 * status is left untouched.
 */
package app.share;

import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.ChannelStatus;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import app.di.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenesisTransactionHandler implements TransactionCallback {
    public static final Companion Companion = new Companion(null);
    public final ChannelDao channelDao;
    public final MemberMatcher memberMatcher;
    public final ChannelStatusUpdater channelStatusUpdater;
    public final BlockchainServiceClient blockchainServiceClient;

    public GenesisTransactionHandler(ChannelDao channelDao, MemberMatcher memberMatcher, ChannelStatusUpdater channelStatusUpdater, BlockchainServiceClient blockchainServiceClient) {
        Intrinsics.checkNotNullParameter(channelDao, "channelDao");
        Intrinsics.checkNotNullParameter(memberMatcher, "memberMatcher");
        Intrinsics.checkNotNullParameter(channelStatusUpdater, "channelStatusUpdater");
        Intrinsics.checkNotNullParameter(blockchainServiceClient, "blockchainServiceClient");
        this.channelDao = channelDao;
        this.memberMatcher = memberMatcher;
        this.channelStatusUpdater = channelStatusUpdater;
        this.blockchainServiceClient = blockchainServiceClient;
    }

    @Override
    public void onTransaction(String channelId, Transaction transaction, Object result) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        Intrinsics.checkNotNullParameter(result, "result");

        Logger.INSTANCE.info(GenesisTransactionHandler.class.getSimpleName(), "onReceive channelId(" + channelId + ")", null);
        if (transaction.getStatus() == Transaction.Status.SUCCESS) {
            // Checked before any local work, so a channel unknown to the blockchain service throws
            // IllegalStateException, and neither member matching nor the status change happens.
            if (!this.blockchainServiceClient.isChannelExisted(channelId)) {
                throw new IllegalStateException("channel Not exist on Blockchain layer".toString());
            }

            MemberMatcher memberMatcher2 = this.memberMatcher;
            Channel channel = channelDao.get(channelId);
            String publicKey = channel != null ? channel.getPublicKey() : null;
            // Both a missing channel row and a row with a null public key end here.
            if (publicKey == null) {
                throw new IllegalStateException("channel Not exist");
            }

            // Runs before the status update, so if matching throws, the channel never becomes
            // ACTIVE.
            memberMatcher2.matchMembers(publicKey, channelId);
            this.channelStatusUpdater.updateStatus(channelId, ChannelStatus.ACTIVE);
        } else {
            // The warning includes the transaction hash, so the failed transaction can be
            // identified.
            Logger.INSTANCE.warn(GenesisTransactionHandler.class.getSimpleName(), "channel ID(" + channelId + ")'s transaction (" + transaction.getHash() + ") not success", null);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
