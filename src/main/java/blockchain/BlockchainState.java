package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;

import od.Scope;

/**
 * Factory for TransactionBuilder with no dependencies. SmartContractFactory and BlockchainApis
 * request it.
 */
public final class BlockchainState extends Lambda<TransactionBuilder> implements Function2<Scope, ld.a_2, TransactionBuilder> {
    public static final BlockchainState INSTANCE = new BlockchainState();

    public BlockchainState() {
        super(2);
    }

    @Override
    public final TransactionBuilder invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new TransactionBuilder();
    }
}
