/*
 * Builds the AppendBlockControllerFactory from eight scope lookups. They cover the channel and
 * leader-controlled DAOs, the leader-controlled data validator, block storage and insertion, the
 * append-block requester, this package's BlockCommitter and the LightDatabase. The validator,
 * requester and committer are built by LeaderControlledFactory, ChannelSyncFactory and
 * BlockStoreFactory, so the first resolution of this bean triggers theirs.
 */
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

public final class BlockchainFactory extends Lambda<AppendBlockControllerFactory> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, AppendBlockControllerFactory> {
    public static final BlockchainFactory INSTANCE = new BlockchainFactory();

    public BlockchainFactory() {
        super(2);
    }

    @Override
    public final AppendBlockControllerFactory invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        // The unqualified BlockCommitter requests consensus.BlockCommitter, the one built by
        // BlockStoreFactory, not blockchain.BlockCommitter.
        return new AppendBlockControllerFactory((ChannelMetadataDao) single.get(Reflection.getOrCreateKotlinClass(ChannelMetadataDao.class), null, null), (LeaderControlledDataDao) single.get(Reflection.getOrCreateKotlinClass(LeaderControlledDataDao.class), null, null), (LeaderControlledDataValidator) single.get(Reflection.getOrCreateKotlinClass(LeaderControlledDataValidator.class), null, null), (BlockDao) single.get(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null), (AppendBlockRequester) single.get(Reflection.getOrCreateKotlinClass(AppendBlockRequester.class), null, null), (BlockInserter) single.get(Reflection.getOrCreateKotlinClass(BlockInserter.class), null, null), (BlockCommitter) single.get(Reflection.getOrCreateKotlinClass(BlockCommitter.class), null, null), (LightDatabase) single.get(Reflection.getOrCreateKotlinClass(LightDatabase.class), null, null));
    }
}
