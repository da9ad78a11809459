package blockchain;

import android.os.Handler;
import android.os.HandlerThread;

import com.samsung.android.privacy.internal.blockchain.data.PooledTransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for TransactionPool.
 */
public final class PooledTransactionProcessor extends Lambda<TransactionPool> implements Function2<Scope, ld.a_2, TransactionPool> {
    public static final PooledTransactionProcessor INSTANCE = new PooledTransactionProcessor();

    public PooledTransactionProcessor() {
        super(2);
    }

    @Override
    public final TransactionPool invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The pool gets a Handler on the shared HandlerThread looper, plus PooledTransactionDao
        // and TransactionDao from the same database. Its handler work is serialized with the other
        // Handlers bound to that thread.
        return new TransactionPool(new Handler(((HandlerThread) scope.g(Reflection.getOrCreateKotlinClass(HandlerThread.class), null, null)).getLooper()), (PooledTransactionDao) scope.g(Reflection.getOrCreateKotlinClass(PooledTransactionDao.class), null, null), (TransactionDao) scope.g(Reflection.getOrCreateKotlinClass(TransactionDao.class), null, null));
    }
}
