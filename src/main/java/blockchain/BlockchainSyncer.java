/*
 * Provides the DelegateTransactionHandler singleton from the transaction pool, the push channel
 * sender, the transaction pool handler and the consensus adapter. The pool reaches it both
 * directly and inside TransactionPoolHandler, and both are one cached object. PushChannelSender
 * and ConsensusAdapter must be defined by another module, as BlockchainDefinitions registers
 * neither.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class BlockchainSyncer extends Lambda<DelegateTransactionHandler> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, DelegateTransactionHandler> {
    public static final BlockchainSyncer INSTANCE = new BlockchainSyncer();

    public BlockchainSyncer() {
        super(2);
    }

    @Override
    public final DelegateTransactionHandler invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DelegateTransactionHandler((TransactionPool) scope.get(Reflection.getOrCreateKotlinClass(TransactionPool.class), null, null), (PushChannelSender) scope.get(Reflection.getOrCreateKotlinClass(PushChannelSender.class), null, null), (TransactionPoolHandler) scope.get(Reflection.getOrCreateKotlinClass(TransactionPoolHandler.class), null, null), (ConsensusAdapter) scope.get(Reflection.getOrCreateKotlinClass(ConsensusAdapter.class), null, null));
    }
}
