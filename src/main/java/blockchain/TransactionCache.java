/*
 * Provides the Signer as a DefaultSigner over the shared KeyPairGenerator2, which TransactionStore
 * builds as a KeyStoreKeyPairProvider. BlockBuilder receives this signer, and AddressMapper
 * receives the same key pair generator, so both work from one key provider.
 */
package blockchain;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.crypto.DefaultSigner;
import chain.crypto.KeyPairGenerator2;
import chain.crypto.Signer;

public final class TransactionCache extends Lambda<Signer> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, Signer> {
    public static final TransactionCache INSTANCE = new TransactionCache();

    public TransactionCache() {
        super(2);
    }

    @Override
    public final Signer invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DefaultSigner((KeyPairGenerator2) scope.get(Reflection.getOrCreateKotlinClass(KeyPairGenerator2.class), null, null));
    }
}
