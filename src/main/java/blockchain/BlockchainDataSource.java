package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.storage.ContextStorage;
import chain.storage.MemberGetter;

/**
 * Factory for MemberGetter, built over the ContextStorage definition. Many factories in this
 * package request the result.
 */
public final class BlockchainDataSource extends Lambda<MemberGetter> implements Function2<Scope, ld.a_2, MemberGetter> {
    public static final BlockchainDataSource INSTANCE = new BlockchainDataSource();

    public BlockchainDataSource() {
        super(2);
    }

    @Override
    public final MemberGetter invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new MemberGetter((ContextStorage) scope.g(Reflection.getOrCreateKotlinClass(ContextStorage.class), null, null));
    }
}
