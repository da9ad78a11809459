/*
 * Supplies the shared KeyPairGenerator2 as a KeyStoreKeyPairProvider built over a
 * WrappedKeyImportChecker taken from the scope. That checker is not registered by
 * BlockchainDefinitions, so another loaded module must define it; DefaultSigner and AddressMapper
 * both receive the resulting generator.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.crypto.KeyPairGenerator2;
import chain.crypto.KeyStoreKeyPairProvider;

import app.crypto.WrappedKeyImportChecker;

public final class TransactionStore extends Lambda<KeyPairGenerator2> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, KeyPairGenerator2> {
    public static final TransactionStore INSTANCE = new TransactionStore();

    public TransactionStore() {
        super(2);
    }

    @Override
    public final KeyPairGenerator2 invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new KeyStoreKeyPairProvider((WrappedKeyImportChecker) scope.get(Reflection.getOrCreateKotlinClass(WrappedKeyImportChecker.class), null, null));
    }
}
