/*
 * Wraps the shared ContextStorage in the single MemberGetter. ChainState,
 * TransactionCounterProvider, CommittedBlockStore, TransactionSender, BlockchainNetwork and others
 * take this MemberGetter, so they all read through one object over one storage.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.storage.ContextStorage;
import chain.storage.MemberGetter;

public final class BlockchainDataSource extends Lambda<MemberGetter> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, MemberGetter> {
    public static final BlockchainDataSource INSTANCE = new BlockchainDataSource();

    public BlockchainDataSource() {
        super(2);
    }

    @Override
    public final MemberGetter invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new MemberGetter((ContextStorage) scope.get(Reflection.getOrCreateKotlinClass(ContextStorage.class), null, null));
    }
}
