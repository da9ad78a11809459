/*
 * Builds the component that is registered under the ConsensusAdapter interface, choosing
 * BlockProcessorImpl as its concrete class. It gathers nine collaborators from the scope.
 * StateControllerFactory, LightDatabaseDumper and ChannelMatcher come from sibling factories in
 * this package, so the first resolution of this bean also builds those.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;

import blockchain.AddressMapper;
import blockchain.ConsensusAdapter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class BlockProcessorFactory extends Lambda<ConsensusAdapter> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, ConsensusAdapter> {
    public static final BlockProcessorFactory INSTANCE = new BlockProcessorFactory();

    public BlockProcessorFactory() {
        super(2);
    }

    /**
     * The declared return type is the ConsensusAdapter interface. BlockSchedulerFactory casts this
     * result back to BlockProcessorImpl, so the class constructed here must stay
     * BlockProcessorImpl or that cast throws ClassCastException.
     */
    @Override
    public final ConsensusAdapter invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        // ChannelMetadataDao, LightDatabase and LeaderControlledDataDao are singletons in
        // LightModule, so the instances handed over here are the same ones every other light
        // component receives.
        return new BlockProcessorImpl((ChannelMetadataDao) single.get(Reflection.getOrCreateKotlinClass(ChannelMetadataDao.class), null, null), (StateControllerFactory) single.get(Reflection.getOrCreateKotlinClass(StateControllerFactory.class), null, null), (BlockDao) single.get(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null), (AddressMapper) single.get(Reflection.getOrCreateKotlinClass(AddressMapper.class), null, null), (CommittedBlockDao) single.get(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null), (LightDatabaseDumper) single.get(Reflection.getOrCreateKotlinClass(LightDatabaseDumper.class), null, null), (LightDatabase) single.get(Reflection.getOrCreateKotlinClass(LightDatabase.class), null, null), (LeaderControlledDataDao) single.get(Reflection.getOrCreateKotlinClass(LeaderControlledDataDao.class), null, null), (ChannelMatcher) single.get(Reflection.getOrCreateKotlinClass(ChannelMatcher.class), null, null));
    }
}
