/*
 * Supplies the single AddressMapper with a Handler of its own on the shared blockchain thread, the
 * HdPathMapper, the AddressTransformer and the key pair generator. This Handler and the one inside
 * HdPathMapper target the same Looper, so work the two post runs one item at a time on one thread.
 * TransactionPoolHandler and DelegateTransactionRequester request it.
 */
package blockchain;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

import chain.crypto.KeyPairGenerator2;

public final class ChainWorker extends Lambda<AddressMapper> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, AddressMapper> {
    public static final ChainWorker INSTANCE = new ChainWorker();

    public ChainWorker() {
        super(2);
    }

    @Override
    public final AddressMapper invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new AddressMapper(new Handler(((HandlerThread) scope.get(Reflection.getOrCreateKotlinClass(HandlerThread.class), null, null)).getLooper()), (HdPathMapper) scope.get(Reflection.getOrCreateKotlinClass(HdPathMapper.class), null, null), (AddressTransformer) scope.get(Reflection.getOrCreateKotlinClass(AddressTransformer.class), null, null), (KeyPairGenerator2) scope.get(Reflection.getOrCreateKotlinClass(KeyPairGenerator2.class), null, null));
    }
}
