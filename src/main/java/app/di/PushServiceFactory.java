/*
 * Builds the ServerAddressPushChannelSender single, the sender most definitions in
 * ModuleDefinition depend on, from a PushServer and a SubscribedPhoneNumberGetter taken from the
 * Koin scope.
 */
package app.di;

import app.download.ServerAddressPushChannelSender;
import app.share.SubscribedPhoneNumberGetter;
import com.samsung.android.privacy.data.PushServer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class PushServiceFactory extends Lambda<ServerAddressPushChannelSender>
        implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, ServerAddressPushChannelSender> {
    public static final PushServiceFactory INSTANCE = new PushServiceFactory();

    public PushServiceFactory() {
        super(2);
    }

    @Override
    public final ServerAddressPushChannelSender invoke(Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both dependencies are resolved, in this order, before the constructor runs; each must be
        // registered in some module loaded into the same Koin container, or get throws and
        // creation stops.
        PushServer pushServer = scope.get(
                Reflection.getOrCreateKotlinClass(PushServer.class), null, null);
        SubscribedPhoneNumberGetter subscribedPhoneNumberGetter = scope.get(
                Reflection.getOrCreateKotlinClass(SubscribedPhoneNumberGetter.class), null, null);
        return new ServerAddressPushChannelSender(pushServer, subscribedPhoneNumberGetter);
    }
}
