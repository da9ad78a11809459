package consensus;

import blockchain.BlockInserter;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao;
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Produces AddressTransformer, which is registered under that class. Resolving it first creates
 * ChannelSync, LeaderControlledRepository and BlockStore if they do not yet exist.
 */
public final class BlockchainFactory extends Lambda<AddressTransformer> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, AddressTransformer> {
    public static final BlockchainFactory INSTANCE = new BlockchainFactory();

    public BlockchainFactory() {
        super(2);
    }

    @Override
    public final AddressTransformer invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        // The LightDatabase and the two DAOs drawn from it are the same singleton instances that
        // every other light component receives.
        return new AddressTransformer((ChannelMetadataDao) single.get(Reflection.getOrCreateKotlinClass(ChannelMetadataDao.class), null, null), (LeaderControlledDataDao) single.get(Reflection.getOrCreateKotlinClass(LeaderControlledDataDao.class), null, null), (LeaderControlledRepository) single.get(Reflection.getOrCreateKotlinClass(LeaderControlledRepository.class), null, null), (BlockDao) single.get(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null), (ChannelSync) single.get(Reflection.getOrCreateKotlinClass(ChannelSync.class), null, null), (BlockInserter) single.get(Reflection.getOrCreateKotlinClass(BlockInserter.class), null, null), (BlockStore) single.get(Reflection.getOrCreateKotlinClass(BlockStore.class), null, null), (LightDatabase) single.get(Reflection.getOrCreateKotlinClass(LightDatabase.class), null, null));
    }
}
