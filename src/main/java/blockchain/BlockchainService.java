/*
 * Supplies the single DeleteChannelHandler from the block DAO, the transaction pool, the world
 * state deleter and the database itself. The DAO and the database argument come from the same Room
 * instance, and the pool's Handler runs on the shared blockchain thread. BlockchainApis is the
 * only definition in the module that asks for this handler.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class BlockchainService extends Lambda<DeleteChannelHandler> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, DeleteChannelHandler> {
    public static final BlockchainService INSTANCE = new BlockchainService();

    public BlockchainService() {
        super(2);
    }

    @Override
    public final DeleteChannelHandler invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DeleteChannelHandler((BlockDao) scope.get(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null), (TransactionPool) scope.get(Reflection.getOrCreateKotlinClass(TransactionPool.class), null, null), (WorldStateDeleter) scope.get(Reflection.getOrCreateKotlinClass(WorldStateDeleter.class), null, null), (TransactionDatabase) scope.get(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null));
    }
}
