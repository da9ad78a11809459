package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for BlockInserter.
 */
public final class DatabaseAccess extends Lambda<BlockInserter> implements Function2<Scope, ld.a_2, BlockInserter> {
    public static final DatabaseAccess INSTANCE = new DatabaseAccess();

    public DatabaseAccess() {
        super(2);
    }

    @Override
    public final BlockInserter invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This passes the database together with BlockHeaderDao and TransactionDao obtained from
        // it, so all three refer to the same Room database.
        return new BlockInserter((TransactionDatabase) scope.g(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null), (BlockHeaderDao) scope.g(Reflection.getOrCreateKotlinClass(BlockHeaderDao.class), null, null), (TransactionDao) scope.g(Reflection.getOrCreateKotlinClass(TransactionDao.class), null, null));
    }
}
