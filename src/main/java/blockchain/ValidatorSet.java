/*
 * Builds the single StorageScopeFactory over the shared ContextStorage. TransactionCommitter,
 * WorldStateHashCalculator, WorldStateDeleter, StateDumper and BlockchainApis all receive this one
 * factory, and through it the same ContextStorage that MemberGetter wraps.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.storage.ContextStorage;
import chain.storage.StorageScopeFactory;

public final class ValidatorSet extends Lambda<StorageScopeFactory> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, StorageScopeFactory> {
    public static final ValidatorSet INSTANCE = new ValidatorSet();

    public ValidatorSet() {
        super(2);
    }

    @Override
    public final StorageScopeFactory invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new StorageScopeFactory((ContextStorage) scope.get(Reflection.getOrCreateKotlinClass(ContextStorage.class), null, null));
    }
}
