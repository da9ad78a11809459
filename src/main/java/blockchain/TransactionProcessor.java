/*
 * Builds the single StateDumper from the database, the consensus adapter and the storage scope
 * factory. ConsensusAdapter has no definition in BlockchainDefinitions and must be supplied by
 * another loaded module; it is resolved after the database, so a failure there can follow the
 * database's creation. BlockchainApis is the only definition requesting it.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.storage.StorageScopeFactory;

public final class TransactionProcessor extends Lambda<StateDumper> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, StateDumper> {
    public static final TransactionProcessor INSTANCE = new TransactionProcessor();

    public TransactionProcessor() {
        super(2);
    }

    @Override
    public final StateDumper invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new StateDumper((TransactionDatabase) scope.get(Reflection.getOrCreateKotlinClass(TransactionDatabase.class), null, null), (ConsensusAdapter) scope.get(Reflection.getOrCreateKotlinClass(ConsensusAdapter.class), null, null), (StorageScopeFactory) scope.get(Reflection.getOrCreateKotlinClass(StorageScopeFactory.class), null, null));
    }
}
