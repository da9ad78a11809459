/*
 * Reconciles locally stored channels with the channel ids that the blockchain service reports.
 * Every ACTIVE local channel whose id is missing from that list has its status set to DESTROYED
 * through the status updater. Channels in any other status are left alone, even when their id is
 * missing remotely. The member store is read only to choose which warning message is logged.
 */
package app.share;

import app.di.Logger;
import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.ChannelStatus;
import com.samsung.android.privacy.data.MemberDao;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Destroys local channels that are no longer present in the blockchain.
 */
public final class ChannelMatcher {
    public static final Companion Companion = new Companion();

    public final ChannelDao channelDao;
    public final MemberDao memberDao;
    public final BlockchainServiceClient blockchainServiceClient;
    public final ChannelStatusUpdater channelStatusUpdater;

    public ChannelMatcher(ChannelDao channelDao,
                          MemberDao memberDao,
                          BlockchainServiceClient blockchainServiceClient,
                          ChannelStatusUpdater channelStatusUpdater) {
        this.channelDao = channelDao;
        this.memberDao = memberDao;
        this.blockchainServiceClient = blockchainServiceClient;
        this.channelStatusUpdater = channelStatusUpdater;
    }

    /**
     * Both lists are read once before any update, so the stale set is fixed before the first
     * status change is written. The method returns nothing and reports its work only through the
     * log.
     */
    public final void destroyStaleChannels() {
        Logger.info(Logger.INSTANCE, "ChannelMatcher", "match()", (Throwable) null, 4, null);

        List<String> worldStateChannelIds = this.blockchainServiceClient.getAllChannels();
        List<Channel> channels = this.channelDao.get();

        // Active channels whose id is missing from the world state
        List<Channel> staleChannels = new ArrayList<>();
        for (Channel channel : channels) {
            if (channel.getStatus() != ChannelStatus.ACTIVE) {
                continue;
            }
            boolean present = false;
            // The search is linear in the id list for each active channel. For example, with ids
            // ["a","b"], an active channel "c" finds no match and is marked stale, while an active
            // "a" is kept.
            for (String nextChannelId : worldStateChannelIds) {
                if (Intrinsics.areEqual(nextChannelId, channel.getId())) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                staleChannels.add(channel);
            }
        }

        for (Channel channel : staleChannels) {

            // The member count changes only the wording of the warning. Both branches fall through
            // to the same DESTROYED update, whether the count is 2 or any other value, including
            // 0.
            int memberCount = memberDao.get(channel.getId()).size();
            if (memberCount == 2) {
                Logger.warn(Logger.INSTANCE, "ChannelMatcher", "channel destroy " + channel.getId(), (Throwable) null, 4, null);
            } else {
                Logger.warn(Logger.INSTANCE, "ChannelMatcher", "channel update to destroy " + channel.getId(), (Throwable) null, 4, null);
            }
            this.channelStatusUpdater.updateStatus(channel.getId(), ChannelStatus.DESTROYED);
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
