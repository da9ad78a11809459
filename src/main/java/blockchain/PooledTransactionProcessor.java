/*
 * Builds the single TransactionPool with a Handler on the shared blockchain HandlerThread, the
 * pooled transaction DAO and the transaction DAO. Both DAOs come from the same database, and the
 * Handler shares its Looper with the other blockchain Handlers, so pool messages queue behind
 * theirs on one thread. TransactionPoolHandler, DelegateTransactionHandler, DeleteChannelHandler
 * and BlockchainApis all receive this one pool.
 */
package blockchain;

import android.os.Handler;
import android.os.HandlerThread;

import com.samsung.android.privacy.internal.blockchain.data.PooledTransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class PooledTransactionProcessor extends Lambda<TransactionPool> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, TransactionPool> {
    public static final PooledTransactionProcessor INSTANCE = new PooledTransactionProcessor();

    public PooledTransactionProcessor() {
        super(2);
    }

    @Override
    public final TransactionPool invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new TransactionPool(new Handler(((HandlerThread) scope.get(Reflection.getOrCreateKotlinClass(HandlerThread.class), null, null)).getLooper()), (PooledTransactionDao) scope.get(Reflection.getOrCreateKotlinClass(PooledTransactionDao.class), null, null), (TransactionDao) scope.get(Reflection.getOrCreateKotlinClass(TransactionDao.class), null, null));
    }
}
