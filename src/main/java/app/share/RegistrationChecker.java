/*
 * Asks the user management server which of a set of identifiers are registered. Input strings are
 * split into hash ids and phone numbers by startsWithHash, sent together in one
 * CheckRegistrationRequest, and the registered hash ids and private numbers in the reply are
 * merged into a single list. The call runs synchronously on the calling thread, and any failure,
 * checked or not, escapes unchanged through sneakyThrow.
 */
package app.share;

import app.di.HashTagKt;
import app.di.Logger;
import com.samsung.android.privacy.data.CheckRegistrationRequest;
import com.samsung.android.privacy.data.CheckRegistrationResponse;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;
import com.samsung.android.privacy.data.UserManagementServer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RegistrationChecker {
    public final UserManagementServer server;

    public final List<String> checkRegistration(List<String> hashedPhoneNumbers) {
        try {
            Intrinsics.checkNotNullParameter(hashedPhoneNumbers, "hashedPhoneNumbers");
            ArrayList<String> phoneNumbers = new ArrayList<>();
            ArrayList<String> hashIds = new ArrayList<>();
            // Every input lands in exactly one of the two lists, keeping input order; an empty
            // input still sends a request with two empty lists.
            for (String s : hashedPhoneNumbers) {
                if (HashTagKt.startsWithHash(s)) {
                    hashIds.add(s);
                } else {
                    phoneNumbers.add(s);
                }
            }
            CheckRegistrationRequest request = new CheckRegistrationRequest(phoneNumbers, hashIds);
            Response<CheckRegistrationResponse> httpResponse = server.checkRegistration(request).execute();
            Logger logger = Logger.INSTANCE;
            if (logger.isDebug()) {
                Logger.debug(logger, "RegistrationChecker", "check(), " + httpResponse, null, 4, null);
            }
            Intrinsics.checkNotNullExpressionValue(httpResponse, "");
            // The response passes checkIsSuccessful before the body is read, and a response with
            // no body is turned into an IOException.
            RetrofitFunctionsKt.checkIsSuccessful(httpResponse);
            CheckRegistrationResponse response = httpResponse.body();
            if (response == null) {
                throw new IOException("body can't be null");
            }
            ArrayList<String> arrayList = new ArrayList<>();
            Collection hashIdStatuses = response.getHashIdStatuses();
            // A null or empty status list is skipped rather than failing, so a reply with neither
            // list yields an empty result.
            if (!(hashIdStatuses == null || hashIdStatuses.isEmpty())) {
                // Registered hash ids come first, then registered private numbers, each in the
                // server's order, and unregistered entries are dropped; e.g. statuses [h1
                // registered, h2 not] and [p1 registered] give [h1, p1].
                for (CheckRegistrationResponse.HashIdStatus status : response.getHashIdStatuses()) {
                    if (status.getRegistered()) {
                        arrayList.add(status.getHashId());
                    }
                }
            }
            Collection privateNumberStatuses = response.getPrivateNumberStatuses();
            if (!(privateNumberStatuses == null || privateNumberStatuses.isEmpty())) {
                for (CheckRegistrationResponse.PrivateNumberStatus status2 : response.getPrivateNumberStatuses()) {
                    if (status2.getRegistered()) {
                        arrayList.add(status2.getPrivateNumber());
                    }
                }
            }
            return arrayList;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    public RegistrationChecker(UserManagementServer userManagementServer) {
        Intrinsics.checkNotNullParameter(userManagementServer, "userManagementServer");
        this.server = userManagementServer;
    }
}
