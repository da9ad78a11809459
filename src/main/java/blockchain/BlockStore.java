/*
 * Builds the BlockCommitter singleton from the database, the block validator, the block header DAO
 * and the transaction committer. The database reaches it twice, once directly and once inside
 * TransactionCommitter, and both are the same cached instance because every definition in the
 * module is a Single. Resolving BlockValidator also creates the WorldStateHashCalculator chain.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class BlockStore extends Lambda<BlockCommitter> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, BlockCommitter> {
    public static final BlockStore INSTANCE = new BlockStore();

    public BlockStore() {
        super(2);
    }

    @Override
    public final BlockCommitter invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new BlockCommitter((TransactionDatabase) scope.get(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null), (BlockValidator) scope.get(Reflection.getOrCreateKotlinClass(BlockValidator.class), null, null), (BlockHeaderDao) scope.get(Reflection.getOrCreateKotlinClass(BlockHeaderDao.class), null, null), (TransactionCommitter) scope.get(Reflection.getOrCreateKotlinClass(TransactionCommitter.class), null, null));
    }
}
