package app.di;

import android.content.Context;

import app.download.PushSenderRelay;
import consensus.PushChannelSubscriber;
import consensus.Subscribable;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Bound as Subscribable, but the instance is a PushChannelSubscriber built from the relay and an
 * Android Context.
 */
public final class ContextBoundFactory extends Lambda<Subscribable>
        implements Function2<Scope, ld.a_2, Subscribable> {
    public static final ContextBoundFactory INSTANCE = new ContextBoundFactory();

    public ContextBoundFactory() {
        super(2);
    }

    @Override
    public final Subscribable invoke(Scope scope, ld.a_2 it) {
        Intrinsics.e(scope, "$this$single");
        Intrinsics.e(it, "it");
        PushSenderRelay pushSenderRelay = scope.g(
                Reflection.a(PushSenderRelay.class), null, null);
        // Context is requested by class, so the Koin application must have a Context registered.
        Context context = scope.g(
                Reflection.a(Context.class), null, null);
        return new PushChannelSubscriber(pushSenderRelay, context);
    }
}
