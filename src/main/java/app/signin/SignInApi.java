package app.signin;

import com.google.android.gms.common.api.Scope;

/**
 * Registers two API entries, each pairing a name with a client builder and a key.
 */
public final class SignInApi {

    public static final k6.a_2.g_2<y6.a_2> signInClientKey;
    public static final k6.a_2.g_2<y6.a_2> internalClientKey;
    public static final k6.a_2.a_3<y6.a_2, SignInOptions> signInClientBuilder;
    public static final k6.a_2.a_3<y6.a_2, Object> internalClientBuilder;
    public static final Scope profileScope;
    public static final Scope emailScope;
    public static final k6.a_2<SignInOptions> signInApi;
    public static final k6.a_2<Object> internalApi;

    static {
        signInClientKey = new k6.a_2.g_2<>();
        internalClientKey = new k6.a_2.g_2<>();
        signInClientBuilder = new SignInClientBuilder();
        internalClientBuilder = new UnsupportedClientBuilder();
        profileScope = new Scope("profile");
        emailScope = new Scope("email");
        // Must follow the assignments above. A static final read here before its assignment would
        // be null.
        signInApi = new k6.a_2<>("SignIn.API", signInClientBuilder, signInClientKey);
        // Building a client for this entry always fails with NoSuchMethodError.
        internalApi = new k6.a_2<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);

    }
}
