package blockchain;

import android.os.Handler;
import android.os.HandlerThread;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

import chain.crypto.KeyPairGenerator2;

/**
 * Factory for AddressMapper.
 */
public final class ChainWorker extends Lambda<AddressMapper> implements Function2<Scope, ld.a_2, AddressMapper> {
    public static final ChainWorker INSTANCE = new ChainWorker();

    public ChainWorker() {
        super(2);
    }

    @Override
    public final AddressMapper invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // This creates its own Handler rather than reusing HdPathMapper's. Both Handlers use the
        // same looper, so their messages run on one thread.
        return new AddressMapper(new Handler(((HandlerThread) scope.g(Reflection.getOrCreateKotlinClass(HandlerThread.class), null, null)).getLooper()), (HdPathMapper) scope.g(Reflection.getOrCreateKotlinClass(HdPathMapper.class), null, null), (AddressTransformer) scope.g(Reflection.getOrCreateKotlinClass(AddressTransformer.class), null, null), (KeyPairGenerator2) scope.g(Reflection.getOrCreateKotlinClass(KeyPairGenerator2.class), null, null));
    }
}
