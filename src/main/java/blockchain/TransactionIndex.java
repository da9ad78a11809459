/*
 * Provides the single Verifier as a DefaultVerifier built with no arguments; BlockValidator and
 * TransactionValidator share it.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

import chain.crypto.DefaultVerifier;
import chain.crypto.Verifier;

public final class TransactionIndex extends Lambda<Verifier> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, Verifier> {
    public static final TransactionIndex INSTANCE = new TransactionIndex();

    public TransactionIndex() {
        super(2);
    }

    /**
     * Nothing is looked up from the scope, so this provider cannot fail on resolution and can be
     * created in any order relative to the rest.
     */
    @Override
    public final Verifier invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DefaultVerifier();
    }
}
