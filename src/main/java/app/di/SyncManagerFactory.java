/*
 * Creates the blockchain.PushChannelSender single around the ServerAddressPushChannelSender
 * resolved from the Koin scope.
 */
package app.di;

import app.download.ServerAddressPushChannelSender;
import blockchain.PushChannelSender;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class SyncManagerFactory extends Lambda<PushChannelSender>
        implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, PushChannelSender> {
    public static final SyncManagerFactory INSTANCE = new SyncManagerFactory();

    public SyncManagerFactory() {
        super(2);
    }

    @Override
    public final PushChannelSender invoke(Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // This get returns the instance PushServiceFactory built, or runs that factory first if no
        // instance exists yet, so this object and the other wrappers drive one sender.
        ServerAddressPushChannelSender serverAddressPushChannelSender = scope.get(
                Reflection.getOrCreateKotlinClass(ServerAddressPushChannelSender.class), null, null);
        return new PushChannelSender(serverAddressPushChannelSender);
    }
}
