/*
 * Creates the shared SmartContractExecutor from the smart contract factory, the member getter, the
 * key maker and the address transformer, each resolved from the same Koin scope.
 * SmartContractFactory in turn needs BlockDao and TransactionBuilder, so the first call here can
 * also build the Room database.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.storage.MemberGetter;
import chain.storage.SmartContractKeyMaker;

public final class BlockImporter extends Lambda<SmartContractExecutor> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, SmartContractExecutor> {
    public static final BlockImporter INSTANCE = new BlockImporter();

    public BlockImporter() {
        super(2);
    }

    /**
     * None of these four dependencies requests SmartContractExecutor in its own provider, so
     * building it does not recurse back into this definition.
     */
    @Override
    public final SmartContractExecutor invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SmartContractExecutor((SmartContractFactory) scope.get(Reflection.getOrCreateKotlinClass(SmartContractFactory.class), null, null), (MemberGetter) scope.get(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null), (SmartContractKeyMaker) scope.get(Reflection.getOrCreateKotlinClass(SmartContractKeyMaker.class), null, null), (AddressTransformer) scope.get(Reflection.getOrCreateKotlinClass(AddressTransformer.class), null, null));
    }
}
