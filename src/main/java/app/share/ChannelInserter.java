/*
 * Adds a new channel record to the local store after checking that neither the blockchain service
 * nor the local DAO already knows the channel id. The blockchain check runs first, so a channel
 * present in both layers is reported as a blockchain-layer duplicate. Each failure is a subclass
 * of one checked base exception. The application-layer exception carries the stored Channel, and
 * InviteMemberResponder.accept reuses that Channel.
 */
package app.share;

import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.ChannelStatus;
import app.di.DateFormatKt;
import app.di.Logger;

import java.util.Calendar;

public final class ChannelInserter {
    public static final Companion Companion = new Companion();

    private static final String TAG = "ChannelInserter";

    public final BlockchainServiceClient blockchainServiceClient;
    public final ChannelDao channelDao;

    public ChannelInserter(BlockchainServiceClient blockchainServiceClient, ChannelDao channelDao) {
        this.blockchainServiceClient = blockchainServiceClient;
        this.channelDao = channelDao;
    }

    /**
     * Each new row starts as PENDING, with a timestamp from DateFormatKt.getGmtMillis of the
     * current Calendar. The index and isCreator flag are stored exactly as given.
     */
    public void insertChannel(int index, String publicKey, String channelId, boolean isCreator)
            throws ChannelInserterException.AlreadyExistOnApplicationException, ChannelInserterException.ChannelAlreadyExistException {
        // The local DAO is queried only when this remote check passes, so a remote duplicate never
        // reaches the local lookup or the insert.
        if (blockchainServiceClient.isChannelExisted(channelId)) {
            throw new ChannelInserterException.ChannelAlreadyExistException("channel " + channelId + " already exist on blockchain layer");
        }

        Channel channel = channelDao.get(channelId);
        if (channel != null) {
            // The found Channel is attached to the exception so a catcher can carry on with the
            // existing record instead of failing.
            throw new ChannelInserterException.AlreadyExistOnApplicationException("Channel " + channel.getId() + " already exist on application layer ", channel);
        }

        Logger.info(TAG, "[" + channelId + "] index: " + index);
        ChannelStatus channelStatus = ChannelStatus.PENDING;
        Calendar calendar = Calendar.getInstance();
        channelDao.insert(new Channel(channelId, index, publicKey, channelStatus, DateFormatKt.getGmtMillis(calendar), isCreator));
    }

    /**
     * Either duplicate case can be caught through this one checked base type. Each subclass only
     * adds its own payload.
     */
    public abstract static class ChannelInserterException extends Exception {
        public ChannelInserterException(String str) {
            super(str);
        }

        public static final class AlreadyExistOnApplicationException extends ChannelInserterException {
            public final Channel channel;

            public AlreadyExistOnApplicationException(String str, Channel channel) {
                super(str);
                this.channel = channel;
            }

            public final Channel getChannel() {
                return this.channel;
            }

        }

        public static final class ChannelAlreadyExistException extends ChannelInserterException {
            public ChannelAlreadyExistException(String str) {
                super(str);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
