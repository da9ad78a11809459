package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;

import od.Scope;

/**
 * Factory for DelegateTransactionResponseHandler. It takes nothing from the scope, so it places no
 * ordering constraint on other definitions.
 */
public final class DelegateTransactionResponseHandlerProvider extends Lambda<DelegateTransactionResponseHandler> implements Function2<Scope, ld.a_2, DelegateTransactionResponseHandler> {
    public static final DelegateTransactionResponseHandlerProvider INSTANCE = new DelegateTransactionResponseHandlerProvider();

    public DelegateTransactionResponseHandlerProvider() {
        super(2);
    }

    @Override
    public final DelegateTransactionResponseHandler invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DelegateTransactionResponseHandler();
    }
}
