package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.storage.ContextStorage;
import chain.storage.StorageScopeFactory;

/**
 * Factory for MemberMatcher.
 */
public final class BlockSyncCoordinator extends Lambda<MemberMatcher> implements Function2<Scope, ld.a_2, MemberMatcher> {
    public static final BlockSyncCoordinator INSTANCE = new BlockSyncCoordinator();

    public BlockSyncCoordinator() {
        super(2);
    }

    @Override
    public final MemberMatcher invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // None of these four dependencies may request BlockValidator, because BlockValidator in
        // turn requests MemberMatcher.
        return new MemberMatcher((ContextStorage) scope.g(Reflection.getOrCreateKotlinClass(ContextStorage.class), null, null), (SmartContractExecutor) scope.g(Reflection.getOrCreateKotlinClass(SmartContractExecutor.class), null, null), (StorageScopeFactory) scope.g(Reflection.getOrCreateKotlinClass(StorageScopeFactory.class), null, null), (TransactionValidator) scope.g(Reflection.getOrCreateKotlinClass(TransactionValidator.class), null, null));
    }
}
