package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import md.QualifierKt;
import md.StringQualifier;

import od.Scope;

import chain.storage.ConfigurationStorage;
import chain.storage.MemberGetter;
import chain.storage.StorageScopeFactory;

/**
 * Factory for WorldStateDeleter.
 */
public final class TransactionSender extends Lambda<WorldStateDeleter> implements Function2<Scope, ld.a_2, WorldStateDeleter> {
    public static final TransactionSender INSTANCE = new TransactionSender();

    public TransactionSender() {
        super(2);
    }

    @Override
    public final WorldStateDeleter invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        StorageScopeFactory storageScopeFactory = (StorageScopeFactory) scope.g(Reflection.getOrCreateKotlinClass(StorageScopeFactory.class), null, null);
        // This must stay identical to the name ConfigurationStorage is registered under. Otherwise
        // the lookup below targets a definition that module does not provide.
        StringQualifier named = QualifierKt.b("blockchain_configuration_preference");
        return new WorldStateDeleter(storageScopeFactory, (ConfigurationStorage) scope.g(Reflection.getOrCreateKotlinClass(ConfigurationStorage.class), named, null), (MemberGetter) scope.g(Reflection.getOrCreateKotlinClass(MemberGetter.class), null, null));
    }
}
