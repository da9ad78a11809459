package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for BlockDao.
 */
public final class BlockDaoProvider extends Lambda<BlockDao> implements Function2<Scope, ld.a_2, BlockDao> {
    public static final BlockDaoProvider INSTANCE = new BlockDaoProvider();

    public BlockDaoProvider() {
        super(2);
    }

    @Override
    public final BlockDao invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The DAO comes from the registered TransactionDatabase rather than opening a separate
        // database.
        return ((TransactionDatabase) scope.g(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null)).getBlockDao();
    }
}
