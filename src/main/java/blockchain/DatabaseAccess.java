/*
 * Builds the single BlockInserter from the database and its block header and transaction DAOs.
 * Both DAOs come from getters on the cached database, so all three arguments act on one Room
 * database. No other definition in this module requests BlockInserter.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class DatabaseAccess extends Lambda<BlockInserter> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, BlockInserter> {
    public static final DatabaseAccess INSTANCE = new DatabaseAccess();

    public DatabaseAccess() {
        super(2);
    }

    /**
     * Arguments resolve left to right, so the database exists before either DAO getter runs.
     */
    @Override
    public final BlockInserter invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new BlockInserter((TransactionDatabase) scope.get(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null), (BlockHeaderDao) scope.get(Reflection.getOrCreateKotlinClass(BlockHeaderDao.class), null, null), (TransactionDao) scope.get(Reflection.getOrCreateKotlinClass(TransactionDao.class), null, null));
    }
}
