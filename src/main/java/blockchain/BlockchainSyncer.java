package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for DelegateTransactionHandler.
 */
public final class BlockchainSyncer extends Lambda<DelegateTransactionHandler> implements Function2<Scope, ld.a_2, DelegateTransactionHandler> {
    public static final BlockchainSyncer INSTANCE = new BlockchainSyncer();

    public BlockchainSyncer() {
        super(2);
    }

    @Override
    public final DelegateTransactionHandler invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This needs TransactionPool and TransactionPoolHandler, plus PushChannelSender and
        // ConsensusAdapter, which BlockchainDefinitions does not register.
        return new DelegateTransactionHandler((TransactionPool) scope.g(Reflection.getOrCreateKotlinClass(TransactionPool.class), null, null), (PushChannelSender) scope.g(Reflection.getOrCreateKotlinClass(PushChannelSender.class), null, null), (TransactionPoolHandler) scope.g(Reflection.getOrCreateKotlinClass(TransactionPoolHandler.class), null, null), (ConsensusAdapter) scope.g(Reflection.getOrCreateKotlinClass(ConsensusAdapter.class), null, null));
    }
}
