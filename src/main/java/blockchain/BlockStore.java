package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for BlockCommitter.
 */
public final class BlockStore extends Lambda<BlockCommitter> implements Function2<Scope, ld.a_2, BlockCommitter> {
    public static final BlockStore INSTANCE = new BlockStore();

    public BlockStore() {
        super(2);
    }

    @Override
    public final BlockCommitter invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // BlockValidator and TransactionCommitter in turn pull in MemberMatcher,
        // SmartContractExecutor and TransactionValidator, so building this constructs much of the
        // validation graph.
        return new BlockCommitter((TransactionDatabase) scope.g(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null), (BlockValidator) scope.g(Reflection.getOrCreateKotlinClass(BlockValidator.class), null, null), (BlockHeaderDao) scope.g(Reflection.getOrCreateKotlinClass(BlockHeaderDao.class), null, null), (TransactionCommitter) scope.g(Reflection.getOrCreateKotlinClass(TransactionCommitter.class), null, null));
    }
}
