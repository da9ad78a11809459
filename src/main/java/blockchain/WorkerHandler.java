/*
 * Creates the single HdPathMapper with a Handler on the shared blockchain HandlerThread. Resolving
 * it starts that thread if no other definition has, because the HandlerThread provider starts it
 * on creation; BlockBuilder, AddressMapper and BlockchainApis use the same mapper.
 */
package blockchain;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

public final class WorkerHandler extends Lambda<HdPathMapper> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, HdPathMapper> {
    public static final WorkerHandler INSTANCE = new WorkerHandler();

    public WorkerHandler() {
        super(2);
    }

    @Override
    public final HdPathMapper invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new HdPathMapper(new Handler(((HandlerThread) scope.get(Reflection.getOrCreateKotlinClass(HandlerThread.class), null, null)).getLooper()));
    }
}
