package blockchain;

import android.os.HandlerThread;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;

import od.Scope;

/**
 * Factory for the shared HandlerThread, whose thread name is BlockchainApis.
 */
public final class BlockchainThread extends Lambda<HandlerThread> implements Function2<Scope, ld.a_2, HandlerThread> {
    public static final BlockchainThread INSTANCE = new BlockchainThread();

    public BlockchainThread() {
        super(2);
    }

    @Override
    public final HandlerThread invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        HandlerThread handlerThread = new HandlerThread("BlockchainApis");
        // The thread must start before returning. Otherwise getLooper returns null and the Handler
        // constructors in other factories fail.
        handlerThread.start();
        return handlerThread;
    }
}
