/*
 * Builds the shared TransactionValidator from the Verifier, the member getter and the address
 * transformer. All three resolve without touching the database, since Verifier and
 * AddressTransformer take no dependencies and MemberGetter only wraps ContextStorage.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.crypto.Verifier;
import chain.storage.MemberGetter;

public final class ChainState extends Lambda<TransactionValidator> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, TransactionValidator> {
    public static final ChainState INSTANCE = new ChainState();

    public ChainState() {
        super(2);
    }

    @Override
    public final TransactionValidator invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Building the validator never requests WorldStateHashCalculator or BlockValidator, so the
        // calculator can depend on it without a resolution loop.
        return new TransactionValidator((Verifier) scope.get(Reflection.getOrCreateKotlinClass(Verifier.class), null, null), (MemberGetter) scope.get(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null), (AddressTransformer) scope.get(Reflection.getOrCreateKotlinClass(AddressTransformer.class), null, null));
    }
}
