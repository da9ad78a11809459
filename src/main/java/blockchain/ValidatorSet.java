package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.storage.ContextStorage;
import chain.storage.StorageScopeFactory;

/**
 * Factory for StorageScopeFactory, built over ContextStorage. MemberMatcher, WorldStateDeleter,
 * StateDumper, TransactionCommitter and BlockchainApis request it.
 */
public final class ValidatorSet extends Lambda<StorageScopeFactory> implements Function2<Scope, ld.a_2, StorageScopeFactory> {
    public static final ValidatorSet INSTANCE = new ValidatorSet();

    public ValidatorSet() {
        super(2);
    }

    @Override
    public final StorageScopeFactory invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new StorageScopeFactory((ContextStorage) scope.g(Reflection.getOrCreateKotlinClass(ContextStorage.class), null, null));
    }
}
