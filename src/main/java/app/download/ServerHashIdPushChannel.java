/*
 * Sends pushes through the push server, choosing the recipient field by the form of to, and relays
 * incoming push messages to registered listeners. send builds the request, runs it blocking, then
 * passes the response to handleSendResponse. That method logs failures and turns a registration
 * error for this recipient into one of two typed exceptions. Both exceptions extend
 * SendFailureException, a checked exception, and leave send undeclared through sneakyThrow. The
 * listeners live in an ArrayList shared by addListener and onMessage.
 */
package app.download;

import retrofit2.Response;

import com.samsung.android.privacy.data.PushChannelPayload;
import com.samsung.android.privacy.data.PushServer;
import com.samsung.android.privacy.data.SendPushRequest;
import com.samsung.android.privacy.transport.GlobalFirebaseMessagingService;

import java.io.IOException;
import java.util.ArrayList;

import app.di.HashTagKt;
import app.di.Logger;
import app.share.SubscribedPhoneNumberGetter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.messaging.RemoteMessage;

public final class ServerHashIdPushChannel implements PushSender, GlobalFirebaseMessagingService.MessageListener {
    public static final ServerHashIdPushChannelCompanion companion = new ServerHashIdPushChannelCompanion(null);
    public final ArrayList<PushSender.MessageListener> listeners;
    public final PushServer pushServer;
    public final SubscribedPhoneNumberGetter subscribedHashedPhoneNumberGetter;

    public ServerHashIdPushChannel(PushServer pushServer, SubscribedPhoneNumberGetter subscribedPhoneNumberGetter) {
        Intrinsics.checkNotNullParameter(pushServer, "pushServer");
        // The null-check uses the field name rather than the parameter name, so a failure message
        // names subscribedHashedPhoneNumberGetter.
        Intrinsics.checkNotNullParameter(subscribedPhoneNumberGetter, "subscribedHashedPhoneNumberGetter");
        this.pushServer = pushServer;
        this.subscribedHashedPhoneNumberGetter = subscribedPhoneNumberGetter;
        this.listeners = new ArrayList<>();
    }

    @Override
    public void send(String type, String to, String data, String priority, long retentionSeconds, String collapseKey) {
        SendPushRequest request;
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(priority, "priority");
        // A to that startsWithHash goes into the third recipient list, and anything else goes into
        // the first. The second list, which ServerAddressPushChannelSender fills, stays null here.
        // Both branches send the same priority, the same int-narrowed retention and the same
        // payload.
        if (HashTagKt.startsWithHash(to)) {
            request = new SendPushRequest(null, null, CollectionsKt.mutableListOf(new String[]{to}), priority, (int) retentionSeconds, new PushChannelPayload(type, data, getHashedPhoneNumber()), null);
        } else {
            request = new SendPushRequest(CollectionsKt.mutableListOf(new String[]{to}), null, null, priority, (int) retentionSeconds, new PushChannelPayload(type, data, getHashedPhoneNumber()), null);
        }
        Response<PushServer.SendPushResponse> response;
        try {
            // Blocks the calling thread until the server answers or the call fails.
            response = this.pushServer.send(request).execute();
        } catch (IOException e) {
            // Lets the IOException leave send(), which declares no throws
            throw sneakyThrow(e);
        }
        // Throws if execute returned null, before the response reaches handleSendResponse.
        Intrinsics.checkNotNullExpressionValue(response, "response");
        // Any typed exception from handleSendResponse propagates straight out of send.
        handleSendResponse(to, response);
    }

    @Override
    public void onMessage(RemoteMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Calls the listeners in registration order on the caller's thread. Adding a listener from
        // inside this loop makes the ArrayList iterator throw ConcurrentModificationException.
        for (PushSender.MessageListener l : this.listeners) {
            l.onMessage(message);
        }
    }

    @Override
    public void addListener(PushSender.MessageListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Duplicates are judged by equals, and a repeat add throws rather than being ignored.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
            return;
        }
        throw new IllegalArgumentException("listener is already added");
    }

    /**
     * A non-2xx response is logged and the method returns normally, as does a null body or a null
     * details list. Otherwise each detail is logged in order until one names to with a
     * registration error, which throws the matching subclass carrying detail.toString(). For
     * example, details [A with another error, B unregistered] with to equal to B logs both entries
     * and throws UnregisteredException. Other errors for to are logged but never thrown.
     */
    public final void handleSendResponse(String to, Response<PushServer.SendPushResponse> resp) {
        try {
            if (!resp.isSuccessful()) {
                Logger.error$default(Logger.INSTANCE, "ServerHashIdPushChannel", "push fail. resp: " + resp, null, 4, null);
                return;
            }
            PushServer.SendPushResponse body = resp.body();
            if (body != null) {
                Iterable<PushServer.SendPushResponse.FailureDetail> failureDetails = body.getFailureDetails();
                if (failureDetails != null) {
                    for (PushServer.SendPushResponse.FailureDetail detail : failureDetails) {
                        Logger.error$default(Logger.INSTANCE, "ServerHashIdPushChannel", "push fail: " + detail, null, 4, null);
                        // Matching on either the hash id or the private number covers both
                        // recipient forms that send can build.
                        if (Intrinsics.areEqual(detail.getHashId(), to) || Intrinsics.areEqual(detail.getPrivateNumber(), to)) {
                            if (Intrinsics.areEqual(PushServer.FcmError.UNREGISTERED.getMessage(), detail.getError())) {
                                throw new ServerHashIdPushChannel.SendFailureException.UnregisteredException(detail.toString());
                            } else if (Intrinsics.areEqual(PushServer.FcmError.NOT_REGISTERED.getMessage(), detail.getError())) {
                                throw new ServerHashIdPushChannel.SendFailureException.NotRegisteredException(detail.toString());
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final String getHashedPhoneNumber() {
        return this.subscribedHashedPhoneNumberGetter.getSubscribedHashedPhoneNumber();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Checked base class. Its two subclasses let callers tell an UNREGISTERED failure from a
     * NOT_REGISTERED failure by type.
     */
    public static abstract class SendFailureException extends Exception {

        public static final class UnregisteredException extends SendFailureException {
            /**
             * Holds its own copy of the message, which getMessage returns; the same string is also
             * passed to Exception's constructor.
             */
            public final String message;

            /**
             * Equality and hashCode depend only on the message, so two exceptions built from the
             * same detail string compare equal whatever their stack traces.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof UnregisteredException)) {
                    return false;
                }
                UnregisteredException unregisterException = (UnregisteredException) other;
                return Intrinsics.areEqual(getMessage(), unregisterException.getMessage());
            }

            @Override
            public int hashCode() {
                if (getMessage() == null) {
                    return 0;
                }
                return getMessage().hashCode();
            }

            @Override
            public String toString() {
                // The printed label is UnRegisterException(message=...), which is not the class
                // name, and the output carries no stack trace.
                return "UnRegisterException(message=" + getMessage() + ")";
            }

            public UnregisteredException(String message) {
                super(message, null);
                this.message = message;
            }

            @Override
            public String getMessage() {
                return this.message;
            }
        }

        /**
         * Mirrors UnregisteredException field for field: equality, hashCode and toString all use
         * only the message.
         */
        public static final class NotRegisteredException extends SendFailureException {
            public final String message;

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof NotRegisteredException)) {
                    return false;
                }
                NotRegisteredException notRegisterException = (NotRegisteredException) other;
                return Intrinsics.areEqual(getMessage(), notRegisterException.getMessage());
            }

            @Override
            public int hashCode() {
                if (getMessage() == null) {
                    return 0;
                }
                return getMessage().hashCode();
            }

            @Override
            public String toString() {
                return "NotRegisterException(message=" + getMessage() + ")";
            }

            public NotRegisteredException(String message) {
                super(message, null);
                this.message = message;
            }

            @Override
            public String getMessage() {
                return this.message;
            }
        }

        public SendFailureException(String message) {
            super(message);
        }

        /**
         * Delegates to the one-argument constructor; the marker is ignored.
         */
        public SendFailureException(String message, DefaultConstructorMarker defaultConstructorMarker) {
            this(message);
        }
    }

    public static final class ServerHashIdPushChannelCompanion {
        public ServerHashIdPushChannelCompanion() {
        }

        public ServerHashIdPushChannelCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
