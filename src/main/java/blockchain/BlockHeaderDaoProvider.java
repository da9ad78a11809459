package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for BlockHeaderDao.
 */
public final class BlockHeaderDaoProvider extends Lambda<BlockHeaderDao> implements Function2<Scope, ld.a_2, BlockHeaderDao> {
    public static final BlockHeaderDaoProvider INSTANCE = new BlockHeaderDaoProvider();

    public BlockHeaderDaoProvider() {
        super(2);
    }

    @Override
    public final BlockHeaderDao invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The DAO comes from the registered TransactionDatabase. BlockInserter and
        // TransactionCommitter receive this DAO alongside that same database.
        return ((TransactionDatabase) scope.g(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null)).getBlockHeaderDao();
    }
}
