/*
 * Registers a derivation path for each stored channel with the blockchain client: the path is
 * built from the channel's index and set under the channel's id.
 */
package app.share;

import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;

import app.di.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/*
Sets the HD path of every stored channel on the blockchain service client.
 */
public final class HdPathInjector {

    public static final Companion Companion = new Companion(null);
    public final ChannelDao channelDao;
    public final BlockchainServiceClient blockchainServiceClient;
    public final DerivationPathBuilder hdPathBuilder;

    public HdPathInjector(ChannelDao channelDao, BlockchainServiceClient blockchainServiceClient, DerivationPathBuilder hdPathBuilder) {
        Intrinsics.checkNotNullParameter(channelDao, "channelDao");
        Intrinsics.checkNotNullParameter(blockchainServiceClient, "blockchainServiceClient");
        Intrinsics.checkNotNullParameter(hdPathBuilder, "hdPathBuilder");
        this.channelDao = channelDao;
        this.blockchainServiceClient = blockchainServiceClient;
        this.hdPathBuilder = hdPathBuilder;
    }

    /**
     * Each call walks every channel returned by channelDao.get; with none stored, nothing is sent
     * to the client.
     */
    public final void inject() {
        Logger.debug$default(Logger.INSTANCE, "HdPathInjector", "inject()", null, 4, null);
        for (Channel channel : channelDao.get()) {
            // A failure for one channel stops the loop, leaving earlier channels set and later
            // ones untouched, since there is no catch here.
            blockchainServiceClient.setChannelHdPath(channel.getId(), hdPathBuilder.getDerivationPath(channel.getIndex()));
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
