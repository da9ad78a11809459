package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.PooledTransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for PooledTransactionDao.
 */
public final class PooledTransactionDaoProvider extends Lambda<PooledTransactionDao> implements Function2<Scope, ld.a_2, PooledTransactionDao> {
    public static final PooledTransactionDaoProvider INSTANCE = new PooledTransactionDaoProvider();

    public PooledTransactionDaoProvider() {
        super(2);
    }

    @Override
    public final PooledTransactionDao invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The DAO comes from the registered TransactionDatabase, the same one that supplies
        // TransactionDao to TransactionPool.
        return ((TransactionDatabase) scope.g(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null)).getPooledTransactionDao();
    }
}
