package blockchain;

import android.os.Handler;
import android.os.HandlerThread;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import od.Scope;

/**
 * Factory for HdPathMapper.
 */
public final class WorkerHandler extends Lambda<HdPathMapper> implements Function2<Scope, ld.a_2, HdPathMapper> {
    public static final WorkerHandler INSTANCE = new WorkerHandler();

    public WorkerHandler() {
        super(2);
    }

    @Override
    public final HdPathMapper invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The Handler is bound to the shared HandlerThread's looper, so anything HdPathMapper
        // posts through it runs on that thread.
        return new HdPathMapper(new Handler(((HandlerThread) scope.g(Reflection.getOrCreateKotlinClass(HandlerThread.class), null, null)).getLooper()));
    }
}
