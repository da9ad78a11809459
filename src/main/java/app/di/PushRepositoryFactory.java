/*
 * Koin factory for the PushSenderRelay single: it resolves the ServerAddressPushChannelSender
 * single from the scope and wraps it, so the relay shares one sender instance with the other
 * wrappers.
 */
package app.di;

import app.download.PushSenderRelay;
import app.download.ServerAddressPushChannelSender;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class PushRepositoryFactory extends Lambda<PushSenderRelay>
        implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, PushSenderRelay> {
    public static final PushRepositoryFactory INSTANCE = new PushRepositoryFactory();

    public PushRepositoryFactory() {
        super(2);
    }

    @Override
    public final PushSenderRelay invoke(Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // With null qualifier and parameters, Koin looks up the default definition of the class;
        // if it cannot be resolved the get throws and no relay is built.
        ServerAddressPushChannelSender serverAddressPushChannelSender = scope.get(
                Reflection.getOrCreateKotlinClass(ServerAddressPushChannelSender.class),
                null, null);
        return new PushSenderRelay(serverAddressPushChannelSender);
    }
}
