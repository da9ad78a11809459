/*
 * Builds the AppendBlockHandlerFactory from eight collaborators covering channel metadata,
 * append-block responses, transactions, and block storage, insertion, commitment, validation and
 * committed-block records. The response requester comes from ConsensusFactory and the committer
 * from BlockStoreFactory.
 */
package consensus;

import blockchain.BlockInserter;
import blockchain.BlockValidator;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;
import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadataDao;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class ChannelFactory extends Lambda<AppendBlockHandlerFactory> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, AppendBlockHandlerFactory> {
    public static final ChannelFactory INSTANCE = new ChannelFactory();

    public ChannelFactory() {
        super(2);
    }

    @Override
    public final AppendBlockHandlerFactory invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        Object obj = single.get(Reflection.getOrCreateKotlinClass(ChannelMetadataDao.class), null, null);
        Object obj2 = single.get(Reflection.getOrCreateKotlinClass(AppendBlockResponseRequester.class), null, null);
        // TransactionDatabase, BlockInserter and BlockValidator are not defined in LightModule, so
        // resolution depends on the container holding definitions for them.
        Object obj3 = single.get(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null);
        Object obj4 = single.get(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null);
        Object obj5 = single.get(Reflection.getOrCreateKotlinClass(BlockInserter.class), null, null);
        // The unqualified BlockCommitter here is consensus.BlockCommitter.
        Object obj6 = single.get(Reflection.getOrCreateKotlinClass(BlockCommitter.class), null, null);
        Object obj7 = single.get(Reflection.getOrCreateKotlinClass(BlockValidator.class), null, null);
        Object obj8 = single.get(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null);
        // The lookups return Object, so the casts on this line are where a wrongly typed
        // definition would surface as ClassCastException.
        return new AppendBlockHandlerFactory((ChannelMetadataDao) obj, (AppendBlockResponseRequester) obj2, (TransactionDatabase) obj3, (BlockDao) obj4, (BlockInserter) obj5, (BlockCommitter) obj6, (BlockValidator) obj7, (CommittedBlockDao) obj8);
    }
}
