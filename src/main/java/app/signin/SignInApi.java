/*
 * Holds the static descriptors for two Play services sign-in APIs, each pairing a name with a
 * client builder and a client key.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

public final class SignInApi {

    public static final com.google.android.gms.common.api.Api.ClientKey<com.google.android.gms.signin.internal.SignInClientImpl> signInClientKey;
    public static final com.google.android.gms.common.api.Api.ClientKey<com.google.android.gms.signin.internal.SignInClientImpl> internalClientKey;
    public static final com.google.android.gms.common.api.Api.AbstractClientBuilder<com.google.android.gms.signin.internal.SignInClientImpl, SignInOptions> signInClientBuilder;
    public static final com.google.android.gms.common.api.Api.AbstractClientBuilder<com.google.android.gms.signin.internal.SignInClientImpl, Object> internalClientBuilder;
    public static final Scope profileScope;
    public static final Scope emailScope;
    public static final com.google.android.gms.common.api.Api<SignInOptions> signInApi;
    public static final com.google.android.gms.common.api.Api<Object> internalApi;

    static {
        // The keys and builders are assigned before the two Api objects that read them; moving the
        // Api lines up would read unassigned final fields, which the compiler rejects.
        signInClientKey = new com.google.android.gms.common.api.Api.ClientKey<>();
        internalClientKey = new com.google.android.gms.common.api.Api.ClientKey<>();
        signInClientBuilder = new SignInClientBuilder();
        // internalApi uses UnsupportedClientBuilder, so building a client from it throws
        // NoSuchMethodError, while signInApi builds SignInClientImpl through SignInClientBuilder.
        internalClientBuilder = new UnsupportedClientBuilder();
        profileScope = new Scope("profile");
        emailScope = new Scope("email");
        signInApi = new com.google.android.gms.common.api.Api<>("SignIn.API", signInClientBuilder, signInClientKey);
        internalApi = new com.google.android.gms.common.api.Api<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);

    }
}
