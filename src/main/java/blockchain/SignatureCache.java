package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;

import od.Scope;

import chain.storage.SmartContractKeyMaker;

/**
 * Factory for SmartContractKeyMaker. It takes nothing from the scope and constructs a new instance
 * whenever invoked.
 */
public final class SignatureCache extends Lambda<SmartContractKeyMaker> implements Function2<Scope, ld.a_2, SmartContractKeyMaker> {
    public static final SignatureCache INSTANCE = new SignatureCache();

    public SignatureCache() {
        super(2);
    }

    @Override
    public final SmartContractKeyMaker invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SmartContractKeyMaker();
    }
}
