package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for CommittedBlockDao.
 */
public final class CommittedBlockDaoProvider extends Lambda<CommittedBlockDao> implements Function2<Scope, ld.a_2, CommittedBlockDao> {
    public static final CommittedBlockDaoProvider INSTANCE = new CommittedBlockDaoProvider();

    public CommittedBlockDaoProvider() {
        super(2);
    }

    @Override
    public final CommittedBlockDao invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The DAO comes from the registered TransactionDatabase, so it shares storage with every
        // other DAO in this module.
        return ((TransactionDatabase) scope.g(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null)).getCommittedBlockDao();
    }
}
