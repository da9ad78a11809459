/*
 * Returns the transaction DAO of the single TransactionDatabase. TransactionCommitter,
 * BlockInserter, TransactionPool and BlockchainApis all receive this same DAO object, so their
 * queries go to one database.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class TransactionDaoProvider extends Lambda<TransactionDao> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, TransactionDao> {
    public static final TransactionDaoProvider INSTANCE = new TransactionDaoProvider();

    public TransactionDaoProvider() {
        super(2);
    }

    /**
     * Runs once per Koin application; a failure to build the database propagates from here to
     * whichever definition asked first.
     */
    @Override
    public final TransactionDao invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return ((TransactionDatabase) scope.get(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null)).getTransactionDao();
    }
}
