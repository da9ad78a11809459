/*
 * Builds the sign-in client for SignInApi.signInApi by casting the options to SignInOptions,
 * falling back to SignInOptions.defaultOptions when none are given. Options of another type cause
 * a ClassCastException.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

public final class SignInClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {

    @Override public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        SignInOptions signInOptions = (SignInOptions) options;
        if (signInOptions == null) {
            signInOptions = SignInOptions.defaultOptions;
        }
        // The context, looper, client settings and both listeners are passed through to the new
        // client unchanged.
        return new com.google.android.gms.signin.internal.SignInClientImpl(context, looper, true, clientSettings, signInOptions, connectionCallbacks, connectionFailedListener);
    }
}
