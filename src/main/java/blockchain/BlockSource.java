/*
 * Provides the SmartContractFactory singleton, wiring it to the BlockDao taken from the shared
 * database and to a TransactionBuilder, which BlockchainState creates without dependencies.
 * Because BlockDao comes from TransactionDatabase, the first resolution here also builds the Room
 * database if it does not exist yet.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class BlockSource extends Lambda<SmartContractFactory> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, SmartContractFactory> {
    public static final BlockSource INSTANCE = new BlockSource();

    public BlockSource() {
        super(2);
    }

    @Override
    public final SmartContractFactory invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SmartContractFactory((BlockDao) scope.get(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null), (TransactionBuilder) scope.get(Reflection.getOrCreateKotlinClass(TransactionBuilder.class), null, null));
    }
}
