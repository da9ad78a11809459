/*
 * Creates the single TransactionBuilder with no dependencies, so resolving it triggers no other
 * provider; SmartContractFactory and BlockchainApis share the instance.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class BlockchainState extends Lambda<TransactionBuilder> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, TransactionBuilder> {
    public static final BlockchainState INSTANCE = new BlockchainState();

    public BlockchainState() {
        super(2);
    }

    /**
     * Koin runs this only on the first TransactionBuilder request; later requests get the cached
     * object.
     */
    @Override
    public final TransactionBuilder invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new TransactionBuilder();
    }
}
