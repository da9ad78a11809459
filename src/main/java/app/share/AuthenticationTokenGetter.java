/*
 * Obtains a device access token through a challenge-response exchange with the authentication
 * server and caches it for reuse. getToken holds lock and returns cachedToken while it has not
 * expired; otherwise it calls authorize, which requests a challenge, generates an attested key
 * pair over it, sends the Base64 certificate chain with a key type label and returns the token
 * string. getToken wraps that string in an AccessToken, stores it and returns it, and sneakyThrow
 * lets authorize's checked exceptions pass through undeclared.
 */
package app.share;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.privacy.data.AuthenticationServer;
import com.samsung.android.privacy.data.AuthorizeDeviceRequest;
import com.samsung.android.privacy.data.AuthorizeDeviceResponse;
import com.samsung.android.privacy.data.RequestChallengeResponse;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Response;
import app.di.Base64EncodeKt;
import app.di.DateFormatKt;
import app.di.Logger;
import app.crypto.AccessToken;
import app.crypto.AttestationKeyPairProvider;
import app.crypto.AttestationKeyProvider;
import app.crypto.AttestationProviderSelector;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * gets JWT for authentication.
 * this stores token in {@link #cachedToken} for future use
 */
public final class AuthenticationTokenGetter {

    public static final Companion Companion = new Companion(null);
    public final Context applicationContext;
    public final AuthenticationServer authenticationServer;
    public final AttestationProviderSelector attestationKeyPairGeneratorFactory;
    /**
     * Monitor for getToken; because authorize runs while it is held, concurrent callers wait for
     * one renewal and then reuse its result instead of each contacting the server.
     */
    public final Object lock;
    /**
     * Null until the first successful renewal; only getToken writes it, and only after authorize
     * has returned a token, so a failed renewal keeps the previous value.
     */
    @Nullable public AccessToken cachedToken;

    /**
     * gets JWT for authentication.
     * this stores token in {@link #cachedToken} for future use
     * @param applicationContext a context for accessing android system
     * @param authenticationServer a service for authentication
     * @param attestationKeyPairGeneratorFactory a factory providing the attestation key pair generator
     */
    public AuthenticationTokenGetter(Context applicationContext, AuthenticationServer authenticationServer, AttestationProviderSelector attestationKeyPairGeneratorFactory) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        Intrinsics.checkNotNullParameter(authenticationServer, "authenticationServer");
        Intrinsics.checkNotNullParameter(attestationKeyPairGeneratorFactory, "attestationKeyPairGeneratorFactory");
        this.applicationContext = applicationContext;
        this.authenticationServer = authenticationServer;
        this.attestationKeyPairGeneratorFactory = attestationKeyPairGeneratorFactory;
        lock = new Object();
    }


    @NonNull
    public final String authorize() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException, AuthorizationException {
        // Both network calls use Retrofit's synchronous execute, so this blocks the calling thread
        // for two round trips plus key generation.
        AttestationKeyPairProvider keyPairProvider = attestationKeyPairGeneratorFactory.selectProvider();
        String androidId = getAndroidId();
        Response<RequestChallengeResponse> responseRequestChallenge = authenticationServer.requestChallenge(androidId).execute();
        Intrinsics.checkNotNullExpressionValue(responseRequestChallenge, "");
        RetrofitFunctionsKt.checkIsSuccessful(responseRequestChallenge);
        RequestChallengeResponse requestChallenge2 = (RequestChallengeResponse) responseRequestChallenge.body();
        // A missing body and a missing challenge field raise the same message, so the message
        // alone does not tell them apart.
        if (requestChallenge2 == null) {
            throw new AuthorizationException("requestChallenge body is empty");

        }
        String challenge = requestChallenge2.getChallenge();
        if (challenge == null) {
            throw new AuthorizationException("requestChallenge body is empty");
        }
        // The challenge text goes to key generation as its UTF-8 bytes; for example the challenge
        // abc becomes the three bytes 0x61 0x62 0x63.
        byte[] challengeBytes = challenge.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(challengeBytes, "this as java.lang.String).getBytes(charset)");
        // Only the second element of the returned pair is used, cast to the certificate array sent
        // to the server; the key pair itself is not kept here.
        Certificate[] certificates = (Certificate[]) keyPairProvider.generateAttestedKeyPair("ALIAS", challengeBytes).getSecond();
        ArrayList<String> arrayList = new ArrayList<>();
        // Each certificate's encoded form is Base64 encoded and added in array order, so the
        // server receives the chain in the order the provider produced it.
        for (Certificate certificate : certificates) {
            byte[] encoded = certificate.getEncoded();
            Intrinsics.checkNotNullExpressionValue(encoded, "certificate.encoded");
            arrayList.add(Base64EncodeKt.encodeBase64(encoded));
        }
        // The provider's key type is reduced to two labels: the one enum value tested here gets
        // its own label and every other type gets the second.
        AuthorizeDeviceRequest requestAuthorizeDevice = new AuthorizeDeviceRequest(arrayList, keyPairProvider.getKeyType() == AttestationKeyProvider.AttestationKeyType.SAMSUNG ? "SAMSUNG" : "GOOGLE");
        Response<AuthorizeDeviceResponse> responseAuthorizeDevice = authenticationServer.authorizeDevice(requestAuthorizeDevice, androidId).execute();
        Intrinsics.checkNotNullExpressionValue(responseAuthorizeDevice, "");
        RetrofitFunctionsKt.checkIsSuccessful(responseAuthorizeDevice);
        AuthorizeDeviceResponse authorizeDevice2 = (AuthorizeDeviceResponse) responseAuthorizeDevice.body();
        if (authorizeDevice2 == null) {
            throw new AuthorizationException("authorizeDevice body is empty");
        }
        String token = authorizeDevice2.getToken();
        if (token == null) {
            throw new AuthorizationException("authorizeDevice body is empty");
        }
        Logger.debug$default(Logger.INSTANCE, "AuthenticationTokenGetter", "authorize() token received", null, 4, null);
        return token;
    }

    /**
     * gets JWT for authentication.
     * this stores token in {@link #cachedToken} for future use
     * a new token is generated when there is no or expired {@link #cachedToken}
     *
     */
    @NonNull
    public final AccessToken getToken() {
        // The cached token is reused while the current GMT time in milliseconds is at or before
        // its expiresAt; with expiresAt 1000, a check at 1000 reuses it and a check at 1001 renews
        // it.
        try {
            synchronized (lock) {
                AccessToken cachedToken2 = this.cachedToken;
                if (cachedToken2 != null) {
                    Calendar now = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(now, "getInstance()");
                    if (DateFormatKt.getGmtMillis(now) <= cachedToken2.getExpiresAt()) {
                        Logger logger = Logger.INSTANCE;
                        if (logger.isDebug()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Use cached JWT expiring at: ");
                            // cachedToken is written only inside this block, so this re-read
                            // returns the token checked above.
                            AccessToken accessToken2 = this.cachedToken;
                            sb.append(accessToken2 != null ? Long.valueOf(accessToken2.getExpiresAt()) : null);
                            Logger.verbose$default(logger, "AuthenticationTokenGetter", sb.toString(), null, 4, null);
                        }
                        AccessToken cachedToken1 = this.cachedToken;
                        if (cachedToken1 == null) {
                            throw new AuthorizationException("authenticationTokenContextCache can't be null");
                        }
                        return cachedToken1;
                    }
                }
                String token = authorize();
                AccessToken cachedToken3 = new AccessToken(token);
                this.cachedToken = cachedToken3;
                Logger logger2 = Logger.INSTANCE;
                if (logger2.isDebug()) {
                    Logger.verbose$default(logger2, "AuthenticationTokenGetter", "Renew JWT expiring at: " + cachedToken3.getExpiresAt(), null, 4, null);
                }
                return cachedToken3;
            }
        } catch (Throwable undeclared) {
            // IOException, AuthorizationException and the keystore exceptions from authorize reach
            // callers unwrapped even though getToken declares none, so callers must catch them as
            // Exception or Throwable.
            throw sneakyThrow(undeclared);
        }
    }

    @NonNull
    public final String getAndroidId() {
        // Reads the ANDROID_ID secure setting; the value is logged only when the logger is in
        // debug mode.
        String androidId = Settings.Secure.getString(applicationContext.getContentResolver(), "android_id");
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.verbose$default(logger, "AuthenticationTokenGetter", "Android ID: " + androidId, null, 4, null);
        }
        // A null setting fails this not-null check and throws here, so callers never receive null.
        Intrinsics.checkNotNullExpressionValue(androidId, "getString(\n        appli\u2026: $this\")\n        }\n    }");
        return androidId;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing, so the original throwable is thrown
        // unchanged; the declared RuntimeException return is never produced and only lets call
        // sites write throw.
        throw (T) thrown;
    }


    /**
     * Checked exception raised by authorize when a response body or its challenge or token field
     * is missing.
     */
    public static final class AuthorizationException extends Exception {

        public AuthorizationException(String message) {
            super(message);
            Intrinsics.checkNotNullParameter(message, "message");
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
