/*
 * Returns the pooled transaction DAO of the single TransactionDatabase, so TransactionPool and
 * BlockchainApis use the same DAO on the same Room database.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.PooledTransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class PooledTransactionDaoProvider extends Lambda<PooledTransactionDao> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, PooledTransactionDao> {
    public static final PooledTransactionDaoProvider INSTANCE = new PooledTransactionDaoProvider();

    public PooledTransactionDaoProvider() {
        super(2);
    }

    /**
     * Koin caches the result as a Single, so the database getter is reached only on this first
     * call.
     */
    @Override
    public final PooledTransactionDao invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return ((TransactionDatabase) scope.get(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null)).getPooledTransactionDao();
    }
}
