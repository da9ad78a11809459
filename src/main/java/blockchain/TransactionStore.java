package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.crypto.KeyPairGenerator2;
import chain.crypto.KeyStoreKeyPairProvider;

import chain.keystore.WrappedKeyImportChecker;

/**
 * Factory for KeyPairGenerator2. The object it returns is a KeyStoreKeyPairProvider.
 */
public final class TransactionStore extends Lambda<KeyPairGenerator2> implements Function2<Scope, ld.a_2, KeyPairGenerator2> {
    public static final TransactionStore INSTANCE = new TransactionStore();

    public TransactionStore() {
        super(2);
    }

    @Override
    public final KeyPairGenerator2 invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // WrappedKeyImportChecker is requested here but is not registered by
        // BlockchainDefinitions.
        return new KeyStoreKeyPairProvider((WrappedKeyImportChecker) scope.g(Reflection.getOrCreateKotlinClass(WrappedKeyImportChecker.class), null, null));
    }
}
