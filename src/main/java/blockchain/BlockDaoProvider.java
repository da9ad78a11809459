/*
 * Supplies the block DAO for injection by resolving the shared TransactionDatabase from the Koin
 * scope and returning that database's block DAO, so every BlockDao consumer works on the same
 * database instance.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class BlockDaoProvider extends Lambda<BlockDao> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, BlockDao> {
    public static final BlockDaoProvider INSTANCE = new BlockDaoProvider();

    public BlockDaoProvider() {
        super(2);
    }

    /**
     * Registered as a Single in BlockchainDefinitions, so Koin runs this once and caches the DAO;
     * the first run also builds the database if nothing has requested it yet.
     */
    @Override
    public final BlockDao invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return ((TransactionDatabase) scope.get(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null)).getBlockDao();
    }
}
