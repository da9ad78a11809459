/*
 * Supplies the single SmartContractKeyMaker, built with no arguments; SmartContractExecutor is the
 * only definition that requests it.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

import chain.storage.SmartContractKeyMaker;

public final class SignatureCache extends Lambda<SmartContractKeyMaker> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, SmartContractKeyMaker> {
    public static final SignatureCache INSTANCE = new SignatureCache();

    public SignatureCache() {
        super(2);
    }

    /**
     * Construction needs nothing from the scope, so resolving it cannot fail on an absent
     * dependency or loop back into another provider.
     */
    @Override
    public final SmartContractKeyMaker invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SmartContractKeyMaker();
    }
}
