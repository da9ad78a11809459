/*
 * Hands out the committed block DAO of the single TransactionDatabase, so BlockValidator,
 * NonceMatcher and BlockchainApis read committed blocks from the same Room database.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class CommittedBlockDaoProvider extends Lambda<CommittedBlockDao> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, CommittedBlockDao> {
    public static final CommittedBlockDaoProvider INSTANCE = new CommittedBlockDaoProvider();

    public CommittedBlockDaoProvider() {
        super(2);
    }

    /**
     * As a Single this runs once; resolving it first builds the database through
     * TransactionDatabaseProvider if nothing has yet.
     */
    @Override
    public final CommittedBlockDao invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return ((TransactionDatabase) scope.get(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null)).getCommittedBlockDao();
    }
}
