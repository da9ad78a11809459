package app.di;

import app.download.ServerAddressPushChannelSender;
import consensus.PushTransportSender;
import consensus.TransportCallback;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Bound as TransportCallback, but the instance is a PushTransportSender wrapping the
 * ServerAddressPushChannelSender definition.
 */
public final class StorageFactory extends Lambda<TransportCallback>
        implements Function2<Scope, ld.a_2, TransportCallback> {
    public static final StorageFactory INSTANCE = new StorageFactory();

    public StorageFactory() {
        super(2);
    }

    @Override
    public final TransportCallback invoke(Scope scope, ld.a_2 it) {
        Intrinsics.e(scope, "$this$single");
        Intrinsics.e(it, "it");
        ServerAddressPushChannelSender serverAddressPushChannelSender = scope.g(
                Reflection.a(ServerAddressPushChannelSender.class), null, null);
        return new PushTransportSender(serverAddressPushChannelSender);
    }
}
