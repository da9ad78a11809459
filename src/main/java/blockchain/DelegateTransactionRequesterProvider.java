/*
 * Provides the single DelegateTransactionRequester from the push channel sender, the member getter
 * and the address mapper. PushChannelSender is not registered by BlockchainDefinitions and must
 * come from another loaded module. TransactionPoolHandler receives this requester, and through
 * AddressMapper it shares the blockchain HandlerThread with that handler.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.storage.MemberGetter;

public final class DelegateTransactionRequesterProvider extends Lambda<DelegateTransactionRequester> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, DelegateTransactionRequester> {
    public static final DelegateTransactionRequesterProvider INSTANCE = new DelegateTransactionRequesterProvider();

    public DelegateTransactionRequesterProvider() {
        super(2);
    }

    @Override
    public final DelegateTransactionRequester invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DelegateTransactionRequester((PushChannelSender) scope.get(Reflection.getOrCreateKotlinClass(PushChannelSender.class), null, null), (MemberGetter) scope.get(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null), (AddressMapper) scope.get(Reflection.getOrCreateKotlinClass(AddressMapper.class), null, null));
    }
}
