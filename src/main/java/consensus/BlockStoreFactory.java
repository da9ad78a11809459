/*
 * Builds this package's BlockCommitter from a BlockDao, a CommittedBlockDao and
 * blockchain.BlockCommitter, which is a separate type with the same simple name.
 */
package consensus;


import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class BlockStoreFactory extends Lambda<BlockCommitter> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, BlockCommitter> {
    public static final BlockStoreFactory INSTANCE = new BlockStoreFactory();

    public BlockStoreFactory() {
        super(2);
    }

    @Override
    public final BlockCommitter invoke(Scope single, org.koin.core.parameter.DefinitionParameters it) {
        Object obj = single.get(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null);
        // The fully qualified name is required here to select blockchain.BlockCommitter. The
        // unqualified name in this file means consensus.BlockCommitter, which is the type returned
        // and registered.
        Object obj2 = single.get(Reflection.getOrCreateKotlinClass(blockchain.BlockCommitter.class), null, null);
        return new BlockCommitter((BlockDao) obj, (blockchain.BlockCommitter) obj2, (CommittedBlockDao) single.get(Reflection.getOrCreateKotlinClass(CommittedBlockDao.class), null, null));
    }
}
