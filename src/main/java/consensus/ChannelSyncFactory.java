/*
 * Builds AppendBlockRequester from the TransportCallback plus the block, channel metadata and
 * committed-block DAOs. BlockchainFactory then consumes it for AppendBlockControllerFactory.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ChannelSyncFactory extends Lambda<AppendBlockRequester> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, AppendBlockRequester> {
    public static final ChannelSyncFactory INSTANCE = new ChannelSyncFactory();

    public ChannelSyncFactory() {
        super(2);
    }

    @Override
    public final AppendBlockRequester invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        // The same TransportCallback definition also feeds ConsensusFactory, ChannelStateFactory
        // and CommitStoreFactory, so all four receive whatever that definition yields.
        Object obj = single.get(Reflection.getOrCreateKotlinClass(TransportCallback.class), null, null);
        Object obj2 = single.get(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null);
        Object obj3 = single.get(Reflection.getOrCreateKotlinClass(ChannelMetadataDao.class), null, null);
        return new AppendBlockRequester((TransportCallback) obj, (BlockDao) obj2, (ChannelMetadataDao) obj3, (CommittedBlockDao) single.get(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null));
    }
}
