package app.di;

import app.download.PushSenderRelay;
import app.download.ServerAddressPushChannelSender;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Builds the PushSenderRelay single wrapping ServerAddressPushChannelSender. WorkerFactory and
 * ContextBoundFactory request it by its concrete class.
 */
public final class PushRepositoryFactory extends Lambda<PushSenderRelay>
        implements Function2<Scope, ld.a_2, PushSenderRelay> {
    public static final PushRepositoryFactory INSTANCE = new PushRepositoryFactory();

    public PushRepositoryFactory() {
        super(2);
    }

    @Override
    public final PushSenderRelay invoke(Scope scope, ld.a_2 it) {
        Intrinsics.e(scope, "$this$single");
        Intrinsics.e(it, "it");
        ServerAddressPushChannelSender serverAddressPushChannelSender = scope.g(
                Reflection.a(ServerAddressPushChannelSender.class),
                null, null);
        return new PushSenderRelay(serverAddressPushChannelSender);
    }
}
