package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;

import od.Scope;

import chain.crypto.DefaultVerifier;
import chain.crypto.Verifier;

/**
 * Factory for Verifier. It returns a new DefaultVerifier and takes nothing from the scope.
 */
public final class TransactionIndex extends Lambda<Verifier> implements Function2<Scope, ld.a_2, Verifier> {
    public static final TransactionIndex INSTANCE = new TransactionIndex();

    public TransactionIndex() {
        super(2);
    }

    @Override
    public final Verifier invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DefaultVerifier();
    }
}
