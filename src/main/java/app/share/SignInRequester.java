/*
 * Signs an existing user back in with the user management server. retrieveHashIds first checks the
 * privacy notice terms against the stored term version, reads the stored identifier and
 * private-number flag (the values SignUpRequester.subscribe writes), needs an fcm token, then
 * calls signIn and returns the hash ids of the reply. Refusals reach the caller as SignInException
 * subclasses, rethrown without being declared through sneakyThrow.
 */
package app.share;

import app.di.Logger;
import com.samsung.android.privacy.data.AppPreferenceStorage;
import com.samsung.android.privacy.data.GetTermsResponse;
import com.samsung.android.privacy.data.PrivateShareServerException;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;
import com.samsung.android.privacy.data.SignInRequest;
import com.samsung.android.privacy.data.SignInResponse;
import com.samsung.android.privacy.data.UserManagementServer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

import java.io.IOException;
import java.util.List;

public final class SignInRequester {

    public final TermsFetcher privacyNoticeRetriever;
    public final UserManagementServer userManagementServer;
    public final FirebaseIdHolder firebaseTokenGetter;
    public final AppPreferenceStorage appPreferenceStorage;

    /**
     * Base of the sign-in outcomes a caller must tell apart; it is checked, yet retrieveHashIds
     * rethrows it without declaring it.
     */
    public static abstract class SignInException extends Exception {

        /**
         * Thrown when the privacy notice is mandatory and newer than the stored term version;
         * carries the notice's version code.
         */
        public static final class UpdateRequiredException extends SignInException {
            public final int versionCode;

            public UpdateRequiredException(int i) {
                this.versionCode = i;
            }

            public final int getVersionCode() {
                return this.versionCode;
            }
        }

        /**
         * Thrown after a successful sign-in when the stored has-private-number flag is false;
         * carries the private number from the sign-in reply.
         */
        public static final class PrivateNumberException extends SignInException {
            public final String privateNumber;

            public PrivateNumberException(String str) {
                Intrinsics.checkNotNullParameter(str, "privateNumber");
                this.privateNumber = str;
            }

            public final String getPrivateNumber() {
                return this.privateNumber;
            }
        }

        public static final class UnknownAccountException extends SignInException {
        }

        public static final class SignUpRequiredException extends SignInException {
        }

        public SignInException() {
        }

        public SignInException(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }


    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
    public static final Companion Companion = new Companion(null);

    public SignInRequester(FirebaseIdHolder firebaseIdHolder, AppPreferenceStorage appPreferenceStorage2, UserManagementServer userManagementServer2, TermsFetcher termsFetcher) {
        Intrinsics.checkNotNullParameter(firebaseIdHolder, "firebaseTokenGetter");
        Intrinsics.checkNotNullParameter(appPreferenceStorage2, "appPreferenceStorage");
        Intrinsics.checkNotNullParameter(userManagementServer2, "userManagementServer");
        Intrinsics.checkNotNullParameter(termsFetcher, "privacyNoticeRetriever");
        this.firebaseTokenGetter = firebaseIdHolder;
        this.appPreferenceStorage = appPreferenceStorage2;
        this.userManagementServer = userManagementServer2;
        this.privacyNoticeRetriever = termsFetcher;
    }


    /**
     * Sends the identifier (null when none is stored), fcm token and term version in one blocking
     * call. Only a 400 response is inspected: result code SMPS4N2001 becomes
     * UnknownAccountException and SMPS4N2013 becomes SignUpRequiredException; any other code or
     * status rethrows the original PrivateShareServerException, which is logged in every case.
     */
    public final SignInResponse signIn(String str, int i, String str2) throws PrivateShareServerException, IOException, SignInException.SignUpRequiredException, SignInException.UnknownAccountException {
        Intrinsics.checkNotNullParameter(str, "fcmId");

        try {
            // makes the checked exception visible to the compiler for the catch below
            if (false) {
                throw (PrivateShareServerException) null;
            }
            Response<SignInResponse> httpResponse = this.userManagementServer.signIn(new SignInRequest(str2, str, i)).execute();
            Intrinsics.checkNotNullExpressionValue(httpResponse, "");
            RetrofitFunctionsKt.checkIsSuccessful(httpResponse);
            SignInResponse body = httpResponse.body();
            if (body != null) {
                return body;
            }
            // A successful response without a body is reported as an IOException rather than
            // returning null.
            throw new IOException("signIn body can't be null");
        } catch (PrivateShareServerException e) {
            Logger.INSTANCE.error("SignInRequester", "signIn exception", e);
            if (e.getResponseCode() == 400) {
                String resultCode = e.getResultCode();
                if (Intrinsics.areEqual(resultCode, "SMPS4N2001")) {
                    throw new SignInException.UnknownAccountException();
                }
                else if (Intrinsics.areEqual(resultCode, "SMPS4N2013")) {
                    throw new SignInException.SignUpRequiredException();
                }
            }
            throw e;
        }
    }

    public final List<String> retrieveHashIds() {
        try {
            String version_code_key = "KEY_TERM_VERSION";
            // A missing stored version reads as 0, so any mandatory notice with a positive version
            // code forces an update.
            int storedTermVersion = this.appPreferenceStorage.getSharedPreferences().getInt(version_code_key, 0);

            GetTermsResponse privacyNotice = this.privacyNoticeRetriever.fetchPrivacyNoticeTerms();
            Logger.debug(Logger.INSTANCE, "SignInRequester", "retrievePrivacyNoticeInformation : " + privacyNotice, null, 4, null);
            // Sign-in proceeds when the notice is optional or not newer than the stored version;
            // e.g. stored 2 with a mandatory notice at 3 throws UpdateRequiredException(3), while
            // a notice at 2 or an optional one at 3 continues.
            if (!privacyNotice.getMandatory() || privacyNotice.getVersionCode() <= storedTermVersion) {

                String mandatory_key = "KEY_HAS_PRIVATE_NUMBER";
                boolean hasPrivateNumber = this.appPreferenceStorage.getSharedPreferences().getBoolean(mandatory_key, false);
                String key = "KEY_HASHED_PHONE_NUMBER";
                String hashIdOrPrivateNumber = this.appPreferenceStorage.getSharedPreferences().getString(key, null);
                String prefix = "hashId ";

                StringBuilder sb = new StringBuilder();
                sb.append(prefix);
                String substring = null;
                if (hashIdOrPrivateNumber!= null) {
                    // Only the first tenth of the stored identifier is logged: a 64-character
                    // value logs 6 characters, one under 10 characters logs nothing, and a missing
                    // value logs the word null.
                    substring = hashIdOrPrivateNumber.substring(0, hashIdOrPrivateNumber.length() / 10);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                }
                sb.append(substring);
                Logger.info(Logger.INSTANCE, "SignInRequester", sb.toString(), null, 4, null);
                String fcmId = this.firebaseTokenGetter.getFcmToken();
                // The token is checked before any network call, so a missing token fails with
                // IllegalStateException and no request is sent.
                if (fcmId == null) {
                    throw new IllegalStateException("fcmToken is null");
                }
                SignInResponse signInResponse = signIn(fcmId, storedTermVersion, hashIdOrPrivateNumber);
                // The flag is read before the call but checked after it; when false, the reply's
                // private number goes to the caller inside PrivateNumberException instead of any
                // hash ids.
                if (!hasPrivateNumber) {
                    throw new SignInException.PrivateNumberException(signInResponse.getPrivateNumber());
                }
                List<String> hashIds = signInResponse.getHashIds();
                // A reply with no hash id list yields an empty list, never null.
                return hashIds == null ? CollectionsKt.emptyList() : hashIds;
            }
            throw new SignInException.UpdateRequiredException(privacyNotice.getVersionCode());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
