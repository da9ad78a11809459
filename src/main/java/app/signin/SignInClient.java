/*
 * Play services client contract extended with sign-out and with attaching a callback object.
 */
package app.signin;

public interface SignInClient extends com.google.android.gms.common.api.Api.Client {

    void signOut();

    void attachCallback(com.google.android.gms.signin.internal.zad callbacks);
}
