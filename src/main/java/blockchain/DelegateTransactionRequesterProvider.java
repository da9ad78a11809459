package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.storage.MemberGetter;

/**
 * Factory for DelegateTransactionRequester, and TransactionPoolHandler depends on the result.
 */
public final class DelegateTransactionRequesterProvider extends Lambda<DelegateTransactionRequester> implements Function2<Scope, ld.a_2, DelegateTransactionRequester> {
    public static final DelegateTransactionRequesterProvider INSTANCE = new DelegateTransactionRequesterProvider();

    public DelegateTransactionRequesterProvider() {
        super(2);
    }

    @Override
    public final DelegateTransactionRequester invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // PushChannelSender is not registered by BlockchainDefinitions, while MemberGetter and
        // AddressMapper are.
        return new DelegateTransactionRequester((PushChannelSender) scope.g(Reflection.getOrCreateKotlinClass(PushChannelSender.class), null, null), (MemberGetter) scope.g(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null), (AddressMapper) scope.g(Reflection.getOrCreateKotlinClass(AddressMapper.class), null, null));
    }
}
