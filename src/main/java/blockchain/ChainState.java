package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.crypto.Verifier;
import chain.storage.MemberGetter;

/**
 * Factory for TransactionValidator.
 */
public final class ChainState extends Lambda<TransactionValidator> implements Function2<Scope, ld.a_2, TransactionValidator> {
    public static final ChainState INSTANCE = new ChainState();

    public ChainState() {
        super(2);
    }

    @Override
    public final TransactionValidator invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This requests Verifier, MemberGetter and AddressTransformer. MemberMatcher,
        // TransactionCommitter and BlockchainApis consume the result.
        return new TransactionValidator((Verifier) scope.g(Reflection.getOrCreateKotlinClass(Verifier.class), null, null), (MemberGetter) scope.g(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null), (AddressTransformer) scope.g(Reflection.getOrCreateKotlinClass(AddressTransformer.class), null, null));
    }
}
