/*
 * Registers a new user with the user management server and records the result locally. subscribe
 * proceeds only when no Subscription row exists and an fcm token is available; it fetches the
 * current privacy notice version, calls signUp, stores the returned private number, term version
 * and a has-private-number flag in AppPreferenceStorage, then inserts a Subscription built from
 * the private number. Those preference keys are the ones SignInRequester.retrieveHashIds reads
 * later. Refusals surface as SignUpException subclasses, and every failure leaves subscribe
 * through sneakyThrow without being declared.
 */
package app.share;

import app.di.Logger;
import com.samsung.android.privacy.data.AppPreferenceStorage;
import com.samsung.android.privacy.data.GetTermsResponse;
import com.samsung.android.privacy.data.PrivateShareServerException;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;
import com.samsung.android.privacy.data.SignUpRequest;
import com.samsung.android.privacy.data.SignUpResponse;
import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privacy.data.SubscriptionDao;
import com.samsung.android.privacy.data.TelephonyInformation;
import com.samsung.android.privacy.data.UserManagementServer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

import java.io.IOException;

public final class SignUpRequester {

    public final SubscriptionDao subscriptionDao;
    public final TermsFetcher privacyNoticeRetriever;
    public final UserManagementServer userManagementServer;
    public final CountryCodeGetter countryCodeGetter;
    public final FirebaseIdHolder firebaseTokenGetter;
    public final AppPreferenceStorage appPreferenceStorage;

    /**
     * Base of the sign-up refusals; each subclass fixes its own message.
     */
    public static abstract class SignUpException extends Exception {

        /**
         * Raised by signUp when the server answers 400 with result code SMPS4N2013, the same code
         * SignInRequester maps to SignUpRequiredException.
         */
        public static final class AlreadyV3UserException extends SignUpException {
            public AlreadyV3UserException() {
                super("Already V3 user");
            }
        }

        public static final class AlreadySignedUpException extends SignUpException {
            public AlreadySignedUpException() {
                super("Already signed up");
            }
        }

        public static final class FcmTokenMissingException extends SignUpException {
            public FcmTokenMissingException() {
                super("fcmToken is null");
            }
        }

        public SignUpException(String str) {
            super(str);
        }

        public SignUpException(String str, DefaultConstructorMarker $constructor_marker) {
            this(str);
        }
    }

    public SignUpRequester(UserManagementServer userManagementServer2, SubscriptionDao subscriptionDao2, CountryCodeGetter countryCodeGetter2, TermsFetcher termsFetcher, FirebaseIdHolder firebaseIdHolder, AppPreferenceStorage appPreferenceStorage2) {
        Intrinsics.checkNotNullParameter(userManagementServer2, "userManagementServer");
        Intrinsics.checkNotNullParameter(subscriptionDao2, "subscriptionDao");
        Intrinsics.checkNotNullParameter(countryCodeGetter2, "countryCodeGetter");
        Intrinsics.checkNotNullParameter(termsFetcher, "privacyNoticeRetriever");
        Intrinsics.checkNotNullParameter(firebaseIdHolder, "firebaseTokenGetter");
        Intrinsics.checkNotNullParameter(appPreferenceStorage2, "appPreferenceStorage");
        this.userManagementServer = userManagementServer2;
        this.subscriptionDao = subscriptionDao2;
        this.countryCodeGetter = countryCodeGetter2;
        this.privacyNoticeRetriever = termsFetcher;
        this.firebaseTokenGetter = firebaseIdHolder;
        this.appPreferenceStorage = appPreferenceStorage2;
    }

    public final Subscription subscribe() {
        try {
            // A count of zero or less means no subscription is stored yet; any existing row ends
            // the attempt with AlreadySignedUpException before a token is read or a request sent.
            if(this.subscriptionDao.getCount() <= 0) {
                String fcmToken = this.firebaseTokenGetter.getFcmToken();
                if (fcmToken != null) {
                    GetTermsResponse privacyNotice = this.privacyNoticeRetriever.fetchPrivacyNoticeTerms();
                    // The version of the notice fetched now, not a stored one, is sent with the
                    // request and later stored as KEY_TERM_VERSION.
                    int versionCode = privacyNotice.getVersionCode();
                    SignUpResponse signUpResponse = signUp(fcmToken, versionCode);
                    String privateNumber = signUpResponse.getPrivateNumber();

                    String key1 = "KEY_HASHED_PHONE_NUMBER";
                    String key2 = "KEY_TERM_VERSION";
                    String key3 = "KEY_HAS_PRIVATE_NUMBER";
                    // The private number is stored under KEY_HASHED_PHONE_NUMBER and the flag set
                    // to true; apply() updates the in-memory preferences at once and writes to
                    // disk in the background. These writes precede the database insert, so if
                    // insert throws the preferences stay written while no Subscription row exists.
                    this.appPreferenceStorage.getSharedPreferences().edit()
                            .putString(key1, privateNumber)
                            .putInt(key2, versionCode)
                            .putBoolean(key3, true)
                            .apply();
                    // The private number fills both of the first two fields, with PRV as phone
                    // number source and the current country code.
                    Subscription subscription = new Subscription(privateNumber, privateNumber, TelephonyInformation.PhoneNumberSource.PRV, this.countryCodeGetter.getCountryCode(), true);

                    this.subscriptionDao.insert(subscription);
                    Logger logger = Logger.INSTANCE;
                    boolean isDebug = logger.isDebug();
                    if (isDebug) {
                        Logger.debug(logger, "SignUpRequester", "Subscription : " + subscription, null, 4, null);
                    }
                    return subscription;
                }
                throw new SignUpException.FcmTokenMissingException();
            }
            throw new SignUpException.AlreadySignedUpException();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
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


    /**
     * Sends the fcm token and term version in one blocking call and returns the body; a 400 with
     * SMPS4N2013 becomes AlreadyV3UserException, every other server error is logged and rethrown
     * as is, and a missing body becomes an IOException.
     */
    public final SignUpResponse signUp(String str, int version_code) throws PrivateShareServerException, IOException, SignUpException.AlreadyV3UserException {
        Intrinsics.checkNotNullParameter(str, "fcmId");

        try {
            // makes the checked exception visible to the compiler for the catch below
            if (false) {
                throw (PrivateShareServerException) null;
            }
            Response<SignUpResponse> httpResponse = this.userManagementServer.signUp(new SignUpRequest(str, version_code)).execute();
            Logger logger = Logger.INSTANCE;
            if (logger.isDebug()) {
                // The fcm token is written to the log only when debug logging is on.
                Logger.debug(logger, "SignUpRequester", "signUp() fcmId: " + str, null, 4, null);
            }
            Intrinsics.checkNotNullExpressionValue(httpResponse, "");
            RetrofitFunctionsKt.checkIsSuccessful(httpResponse);
            SignUpResponse body = httpResponse.body();
            if (body != null) {
                return body;
            }
            throw new IOException("signUp body can't be null");
        } catch (PrivateShareServerException e) {
            Logger.INSTANCE.error("SignUpRequester", "phone number subscription exception", e);
            if (e.getResponseCode() == 400 && Intrinsics.areEqual(e.getResultCode(), "SMPS4N2013")) {
                throw new SignUpException.AlreadyV3UserException();
            }
            throw e;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
