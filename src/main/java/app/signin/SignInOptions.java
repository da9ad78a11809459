/*
 * Option set for the sign-in client: flags for which tokens or codes to request, an optional
 * server client id and hosted domain, and optional session start and expiration times. Each value
 * has a getter, fields are final, and SignInClientBuilder uses defaultOptions whenever a client is
 * built without options.
 */
package app.signin;

public final class SignInOptions implements com.google.android.gms.common.api.Api.ApiOptions {

    public final boolean idTokenRequested;
    public final boolean serverAuthRequested;
    public final String serverClientId;
    public final boolean forceCodeForRefreshToken;
    public final boolean accessTokenRequested;
    public final String hostedDomain;
    /**
     * The session times are boxed and null when not set, so callers must check them before
     * unboxing.
     */
    public final Long sessionExpirationTime;
    public final Long sessionStartTime;

    static {
        new Builder();
    }

    public SignInOptions(boolean idTokenRequested,
                         boolean serverAuthRequested,
                         String serverClientId,
                         boolean forceCodeForRefreshToken,
                         String hostedDomain,
                         boolean accessTokenRequested,
                         Long sessionExpirationTime,
                         Long sessionStartTime) {

        this.idTokenRequested = false;
        this.serverAuthRequested = false;
        this.serverClientId = null;
        this.forceCodeForRefreshToken = false;
        this.accessTokenRequested = false;
        this.hostedDomain = null;
        this.sessionExpirationTime = null;
        this.sessionStartTime = null;

    }

    public final Long getSessionExpirationTime() {
        return sessionExpirationTime;
    }

    public final String getHostedDomain() {
        return hostedDomain;
    }

    public final Long getSessionStartTime() {
        return sessionStartTime;
    }

    public final String getServerClientId() {
        return serverClientId;
    }

    public final boolean isForceCodeForRefreshToken() {
        return forceCodeForRefreshToken;
    }

    public final boolean isServerAuthRequested() {
        return serverAuthRequested;
    }

    public final boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    public final boolean isAccessTokenRequested() {
        return accessTokenRequested;
    }

    public static final class Builder {
    }

    /**
     * Shared default instance with every flag false and every optional value null, created once
     * when the class initializes.
     */
    public static final SignInOptions defaultOptions = new SignInOptions(false,
        false,
        null,
        false,
        null,
        false,
        null,
        null);
}
