package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.storage.StorageScopeFactory;

/**
 * Factory for StateDumper.
 */
public final class TransactionProcessor extends Lambda<StateDumper> implements Function2<Scope, ld.a_2, StateDumper> {
    public static final TransactionProcessor INSTANCE = new TransactionProcessor();

    public TransactionProcessor() {
        super(2);
    }

    @Override
    public final StateDumper invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This uses the TransactionDatabase, ConsensusAdapter and StorageScopeFactory.
        // ConsensusAdapter is requested here but is not registered by BlockchainDefinitions.
        return new StateDumper((TransactionDatabase) scope.g(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null), (ConsensusAdapter) scope.g(Reflection.getOrCreateKotlinClass(ConsensusAdapter.class), null, null), (StorageScopeFactory) scope.g(Reflection.getOrCreateKotlinClass(StorageScopeFactory.class), null, null));
    }
}
