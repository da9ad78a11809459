/*
 * Supplies the Koin single bound as Subscribable: it resolves the shared PushSenderRelay and an
 * Android Context from the calling scope and passes both to a new consensus.PushChannelListener.
 */
package app.di;

import android.content.Context;

import app.download.PushSenderRelay;
import consensus.PushChannelListener;
import consensus.Subscribable;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ContextBoundFactory extends Lambda<Subscribable>
        implements Function2<Scope, DefinitionParameters, Subscribable> {
    public static final ContextBoundFactory INSTANCE = new ContextBoundFactory();

    public ContextBoundFactory() {
        super(2);
    }

    @Override
    public final Subscribable invoke(Scope scope, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // ModuleDefinition registers this as a single, so these lookups run only when Koin first
        // builds the instance; if the Context cannot be resolved from the scope, get throws and
        // nothing is built.
        PushSenderRelay pushSenderRelay = scope.get(
                Reflection.getOrCreateKotlinClass(PushSenderRelay.class), null, null);
        Context context = scope.get(
                Reflection.getOrCreateKotlinClass(Context.class), null, null);
        return new PushChannelListener(pushSenderRelay, context);
    }
}
