package blockchain;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.crypto.DefaultSigner;
import chain.crypto.KeyPairGenerator2;
import chain.crypto.Signer;

/**
 * Factory for Signer. It returns a DefaultSigner wrapping the registered KeyPairGenerator2, which
 * ties it to the KeyStoreKeyPairProvider from TransactionStore.
 */
public final class TransactionCache extends Lambda<Signer> implements Function2<Scope, ld.a_2, Signer> {
    public static final TransactionCache INSTANCE = new TransactionCache();

    public TransactionCache() {
        super(2);
    }

    @Override
    public final Signer invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DefaultSigner((KeyPairGenerator2) scope.g(Reflection.getOrCreateKotlinClass(KeyPairGenerator2.class), null, null));
    }
}
