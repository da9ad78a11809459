/*
 * Constructs the WorldStateHashCalculator singleton over the context storage, the smart contract
 * executor, the storage scope factory and the transaction validator. BlockchainController asks for
 * this calculator when it builds BlockValidator, so this definition runs no later than
 * BlockValidator's creation. ContextStorage is reached both directly and through
 * StorageScopeFactory, and both lookups yield the same instance.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.storage.ContextStorage;
import chain.storage.StorageScopeFactory;

/**
 * Factory for WorldStateHashCalculator.
 */
public final class BlockSyncCoordinator extends Lambda<WorldStateHashCalculator> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, WorldStateHashCalculator> {
    public static final BlockSyncCoordinator INSTANCE = new BlockSyncCoordinator();

    public BlockSyncCoordinator() {
        super(2);
    }

    /**
     * Dependencies already created elsewhere come back from the cache; only the first lookup of a
     * type runs its provider.
     */
    @Override
    public final WorldStateHashCalculator invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // None of these four dependencies may request BlockValidator, because BlockValidator in
        // turn requests WorldStateHashCalculator.
        return new WorldStateHashCalculator((ContextStorage) scope.get(Reflection.getOrCreateKotlinClass(ContextStorage.class), null, null), (SmartContractExecutor) scope.get(Reflection.getOrCreateKotlinClass(SmartContractExecutor.class), null, null), (StorageScopeFactory) scope.get(Reflection.getOrCreateKotlinClass(StorageScopeFactory.class), null, null), (TransactionValidator) scope.get(Reflection.getOrCreateKotlinClass(TransactionValidator.class), null, null));
    }
}
