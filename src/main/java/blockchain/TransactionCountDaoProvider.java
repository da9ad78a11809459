package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.TransactionCountDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for TransactionCountDao.
 */
public final class TransactionCountDaoProvider extends Lambda<TransactionCountDao> implements Function2<Scope, ld.a_2, TransactionCountDao> {
    public static final TransactionCountDaoProvider INSTANCE = new TransactionCountDaoProvider();

    public TransactionCountDaoProvider() {
        super(2);
    }

    @Override
    public final TransactionCountDao invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The DAO comes from the registered TransactionDatabase, and TransactionCounter is its
        // only consumer in this module.
        return ((TransactionDatabase) scope.g(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null)).getTransactionCountDao();
    }
}
