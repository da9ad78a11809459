package app.signin;

/**
 * Sign-in client type that adds sign-out and callback attachment.
 */
public interface SignInClient extends k6.a_2.f_2 {

    void signOut();

    void attachCallback(y6.e_2 callbacks);
}
