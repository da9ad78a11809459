package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.storage.MemberGetter;
import chain.storage.SmartContractKeyMaker;

/**
 * Factory for SmartContractExecutor.
 */
public final class BlockImporter extends Lambda<SmartContractExecutor> implements Function2<Scope, ld.a_2, SmartContractExecutor> {
    public static final BlockImporter INSTANCE = new BlockImporter();

    public BlockImporter() {
        super(2);
    }

    @Override
    public final SmartContractExecutor invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This requests SmartContractFactory, MemberGetter, SmartContractKeyMaker and
        // AddressTransformer, all registered in BlockchainDefinitions. Their positions must follow
        // the SmartContractExecutor constructor.
        return new SmartContractExecutor((SmartContractFactory) scope.g(Reflection.getOrCreateKotlinClass(SmartContractFactory.class), null, null), (MemberGetter) scope.g(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null), (SmartContractKeyMaker) scope.g(Reflection.getOrCreateKotlinClass(SmartContractKeyMaker.class), null, null), (AddressTransformer) scope.g(Reflection.getOrCreateKotlinClass(AddressTransformer.class), null, null));
    }
}
