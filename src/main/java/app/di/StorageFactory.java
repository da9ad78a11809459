/*
 * Supplies the single registered as TransportCallback by wrapping the shared
 * ServerAddressPushChannelSender in a consensus.PushTransportSender.
 */
package app.di;

import app.download.ServerAddressPushChannelSender;
import consensus.PushTransportSender;
import consensus.TransportCallback;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class StorageFactory extends Lambda<TransportCallback>
        implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, TransportCallback> {
    public static final StorageFactory INSTANCE = new StorageFactory();

    public StorageFactory() {
        super(2);
    }

    @Override
    public final TransportCallback invoke(Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Because ServerAddressPushChannelSender is a single, this PushTransportSender holds the
        // same sender instance as PushSenderRelay and PushChannelSender.
        ServerAddressPushChannelSender serverAddressPushChannelSender = scope.get(
                Reflection.getOrCreateKotlinClass(ServerAddressPushChannelSender.class), null, null);
        return new PushTransportSender(serverAddressPushChannelSender);
    }
}
