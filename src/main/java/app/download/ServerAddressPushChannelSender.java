/*
 * Sends a push through the push server to a single recipient given as to, together with the hashed
 * phone number from SubscribedPhoneNumberGetter. The call blocks on execute(). The response is
 * then read: an HTTP failure is only logged, and so is any failure detail that does not trigger an
 * exception. A failure detail whose address equals to and whose error is the UNREGISTERED or
 * NOT_REGISTERED message raises PushChannel.SendFailureException instead.
 */
package app.download;

import retrofit2.Response;

import com.samsung.android.privacy.data.PushChannelPayload;
import com.samsung.android.privacy.data.PushServer;
import com.samsung.android.privacy.data.SendPushRequest;

import app.channel.PushChannel;
import app.di.Logger;
import app.share.SubscribedPhoneNumberGetter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ServerAddressPushChannelSender implements PushChannel {
    public static final ServerAddressPushChannelSenderCompanion companion = new ServerAddressPushChannelSenderCompanion(null);
    public final PushServer pushServer;
    public final SubscribedPhoneNumberGetter subscribedHashedPhoneNumberGetter;

    @Override
    public void send(String type, String to, String data, String priority, long retentionSeconds, String collapseKey) {
        try {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(to, "to");
            Intrinsics.checkNotNullParameter(data, "data");
            Intrinsics.checkNotNullParameter(priority, "priority");
            // to is wrapped in a single-element mutable list in the second recipient position,
            // with the first and third positions null. retentionSeconds is narrowed to int; the
            // 28-day default of 2,419,200 fits easily.
            Response<PushServer.SendPushResponse> resp = this.pushServer.send(new SendPushRequest(null, CollectionsKt.mutableListOf(new String[]{to}), null, priority, (int) retentionSeconds, new PushChannelPayload(type, data, getSubscribedHashedPhoneNumber()), null)).execute();
            // A non-2xx status is logged and send returns normally, so the caller sees no
            // exception in this case.
            if (!resp.isSuccessful()) {
                Logger.error$default(Logger.INSTANCE, "ServerAddressPushChannelSender", "push fail. resp: " + resp, null, 4, null);
                return;
            }
            PushServer.SendPushResponse body = (PushServer.SendPushResponse) resp.body();
            if (body != null) {
                Iterable<PushServer.SendPushResponse.FailureDetail> failureDetails = body.getFailureDetails();
                if (failureDetails != null) {
                    for (PushServer.SendPushResponse.FailureDetail detail : failureDetails) {
                        Logger.error$default(Logger.INSTANCE, "ServerAddressPushChannelSender", "push fail: " + detail, null, 4, null);
                        // Throws only when the entry's address equals to and its error is one of
                        // the two registration messages. Entries for other addresses, or with
                        // other errors, are logged and skipped. Entries after a match are neither
                        // checked nor logged.
                        if (Intrinsics.areEqual(detail.getAddress(), to) && (Intrinsics.areEqual(PushServer.FcmError.UNREGISTERED.getMessage(), detail.getError()) || Intrinsics.areEqual(PushServer.FcmError.NOT_REGISTERED.getMessage(), detail.getError()))) {
                            throw new PushChannel.SendFailureException(detail.toString());
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The getter is queried anew on each send rather than being cached here.
     */
    public final String getSubscribedHashedPhoneNumber() {
        return this.subscribedHashedPhoneNumberGetter.getSubscribedHashedPhoneNumber();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public ServerAddressPushChannelSender(PushServer pushServer, SubscribedPhoneNumberGetter subscribedHashedPhoneNumberGetter) {
        Intrinsics.checkNotNullParameter(pushServer, "pushServer");
        Intrinsics.checkNotNullParameter(subscribedHashedPhoneNumberGetter, "subscribedHashedPhoneNumberGetter");
        this.pushServer = pushServer;
        this.subscribedHashedPhoneNumberGetter = subscribedHashedPhoneNumberGetter;
    }

    public static final class ServerAddressPushChannelSenderCompanion {
        public ServerAddressPushChannelSenderCompanion() {
        }

        public ServerAddressPushChannelSenderCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
