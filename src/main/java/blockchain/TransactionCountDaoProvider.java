/*
 * Returns the transaction count DAO of the single TransactionDatabase; TransactionCounter is the
 * only definition that requests it.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.TransactionCountDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class TransactionCountDaoProvider extends Lambda<TransactionCountDao> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, TransactionCountDao> {
    public static final TransactionCountDaoProvider INSTANCE = new TransactionCountDaoProvider();

    public TransactionCountDaoProvider() {
        super(2);
    }

    /**
     * Resolving this before anything else builds the Room database through
     * TransactionDatabaseProvider, which needs an Android Context in the scope; the DAO is then
     * cached, so later requests skip the getter.
     */
    @Override
    public final TransactionCountDao invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return ((TransactionDatabase) scope.get(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null)).getTransactionCountDao();
    }
}
