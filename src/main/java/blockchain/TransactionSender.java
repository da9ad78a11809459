/*
 * Provides the single WorldStateDeleter from the storage scope factory, the configuration store
 * registered as "blockchain_configuration_preference" and the member getter. StorageScopeFactory
 * and MemberGetter both sit on ContextStorage and get the same cached instance.
 * DeleteChannelHandler is the only definition that requests this deleter.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

import org.koin.core.scope.Scope;

import chain.storage.ConfigurationStorage;
import chain.storage.MemberGetter;
import chain.storage.StorageScopeFactory;

public final class TransactionSender extends Lambda<WorldStateDeleter> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, WorldStateDeleter> {
    public static final TransactionSender INSTANCE = new TransactionSender();

    public TransactionSender() {
        super(2);
    }

    @Override
    public final WorldStateDeleter invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        StorageScopeFactory storageScopeFactory = (StorageScopeFactory) scope.get(Reflection.getOrCreateKotlinClass(StorageScopeFactory.class), null, null);
        // Without this qualifier the lookup would not match, since the ConfigurationStorage
        // definition is registered only under this name.
        StringQualifier named = QualifierKt.named("blockchain_configuration_preference");
        return new WorldStateDeleter(storageScopeFactory, (ConfigurationStorage) scope.get(Reflection.getOrCreateKotlinClass(ConfigurationStorage.class), named, null), (MemberGetter) scope.get(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null));
    }
}
