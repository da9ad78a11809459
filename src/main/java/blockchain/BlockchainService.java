package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for DeleteChannelHandler.
 */
public final class BlockchainService extends Lambda<DeleteChannelHandler> implements Function2<Scope, ld.a_2, DeleteChannelHandler> {
    public static final BlockchainService INSTANCE = new BlockchainService();

    public BlockchainService() {
        super(2);
    }

    @Override
    public final DeleteChannelHandler invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Requesting TransactionPool also requests the HandlerThread, whose factory starts it. The
        // database and BlockDao come from the same TransactionDatabase definition.
        return new DeleteChannelHandler((BlockDao) scope.g(Reflection.getOrCreateKotlinClass(BlockDao.class), null, null), (TransactionPool) scope.g(Reflection.getOrCreateKotlinClass(TransactionPool.class), null, null), (WorldStateDeleter) scope.g(Reflection.getOrCreateKotlinClass(WorldStateDeleter.class), null, null), (TransactionDatabase) scope.g(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null));
    }
}
