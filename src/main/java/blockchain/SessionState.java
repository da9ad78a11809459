/*
 * Creates the single AddressTransformer, which takes no dependencies and is shared by
 * SmartContractExecutor, TransactionValidator and AddressMapper.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

public final class SessionState extends Lambda<AddressTransformer> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, AddressTransformer> {
    public static final SessionState INSTANCE = new SessionState();

    public SessionState() {
        super(2);
    }

    /**
     * Koin runs this once and reuses the object, so all three consumers see the same transformer.
     */
    @Override
    public final AddressTransformer invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new AddressTransformer();
    }
}
