package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for TransactionDao.
 */
public final class TransactionDaoProvider extends Lambda<TransactionDao> implements Function2<Scope, ld.a_2, TransactionDao> {
    public static final TransactionDaoProvider INSTANCE = new TransactionDaoProvider();

    public TransactionDaoProvider() {
        super(2);
    }

    @Override
    public final TransactionDao invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The DAO comes from the registered TransactionDatabase, so it shares that database with
        // the other DAOs and with the composite factories.
        return ((TransactionDatabase) scope.g(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null)).getTransactionDao();
    }
}
