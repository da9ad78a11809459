/*
 * Creates the single DelegateTransactionResponseHandler with no arguments, so resolving it runs no
 * other provider. No definition in BlockchainDefinitions requests it, so it is created only when
 * code asks the scope for this type directly.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class DelegateTransactionResponseHandlerProvider extends Lambda<DelegateTransactionResponseHandler> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, DelegateTransactionResponseHandler> {
    public static final DelegateTransactionResponseHandlerProvider INSTANCE = new DelegateTransactionResponseHandlerProvider();

    public DelegateTransactionResponseHandlerProvider() {
        super(2);
    }

    @Override
    public final DelegateTransactionResponseHandler invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DelegateTransactionResponseHandler();
    }
}
