package app.di;

import app.download.ServerAddressPushChannelSender;
import app.share.SubscribedPhoneNumberGetter;
import com.samsung.android.privacy.data.PushServer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Builds the ServerAddressPushChannelSender single that several other factories here depend on.
 */
public final class PushServiceFactory extends Lambda<ServerAddressPushChannelSender>
        implements Function2<Scope, ld.a_2, ServerAddressPushChannelSender> {
    public static final PushServiceFactory INSTANCE = new PushServiceFactory();

    public PushServiceFactory() {
        super(2);
    }

    @Override
    public final ServerAddressPushChannelSender invoke(Scope scope, ld.a_2 it) {
        Intrinsics.e(scope, "$this$single");
        Intrinsics.e(it, "it");
        // Neither PushServer nor SubscribedPhoneNumberGetter is defined in ModuleDefinition. Both
        // must be registered with Koin for this single to be created.
        PushServer pushServer = scope.g(
                Reflection.a(PushServer.class), null, null);
        SubscribedPhoneNumberGetter subscribedPhoneNumberGetter = scope.g(
                Reflection.a(SubscribedPhoneNumberGetter.class), null, null);
        return new ServerAddressPushChannelSender(pushServer, subscribedPhoneNumberGetter);
    }
}
