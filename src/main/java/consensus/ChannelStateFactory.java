package consensus;

import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds the ChannelState single. It shares the one TransactionPool2 and
 * LeaderControlledRepository with other consumers. ChannelRegistry is its only input not defined
 * in lightModule.
 */
public final class ChannelStateFactory extends Lambda<ChannelState> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, ChannelState> {
    public static final ChannelStateFactory INSTANCE = new ChannelStateFactory();

    public ChannelStateFactory() {
        super(2);
    }

    @Override
    public final ChannelState invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        Object obj = single.get(Reflection.getOrCreateKotlinClass(ChannelMetadataDao.class), null, null);
        return new ChannelState((ChannelMetadataDao) obj, (ChannelRegistry) single.get(Reflection.getOrCreateKotlinClass(ChannelRegistry.class), null, null), (LeaderControlledDataDao) single.get(Reflection.getOrCreateKotlinClass(LeaderControlledDataDao.class), null, null), (LeaderControlledRepository) single.get(Reflection.getOrCreateKotlinClass(LeaderControlledRepository.class), null, null), (TransactionPool2) single.get(Reflection.getOrCreateKotlinClass(TransactionPool2.class), null, null));
    }
}
