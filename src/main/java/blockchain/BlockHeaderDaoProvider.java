/*
 * Resolves the single TransactionDatabase from the Koin scope and hands out its block header DAO,
 * which BlockHeaderStore, BlockStore and DatabaseAccess then receive as a constructor argument.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockHeaderDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class BlockHeaderDaoProvider extends Lambda<BlockHeaderDao> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, BlockHeaderDao> {
    public static final BlockHeaderDaoProvider INSTANCE = new BlockHeaderDaoProvider();

    public BlockHeaderDaoProvider() {
        super(2);
    }

    @Override
    public final BlockHeaderDao invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        // Throws before any lookup if Koin passes a null parameter holder; the quoted string only
        // labels the failing parameter in the exception message.
        Intrinsics.checkNotNullParameter(parameters, "it");
        return ((TransactionDatabase) scope.get(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null)).getBlockHeaderDao();
    }
}
