/*
 * Client builder for SignInApi.internalApi that never builds a client: buildClient ignores all its
 * arguments and always throws NoSuchMethodError, so any attempt to connect through internalApi
 * fails at build time.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

public final class UnsupportedClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {

    public UnsupportedClientBuilder() {
    }

    @Override public final com.google.android.gms.common.api.Api.Client buildClient(Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        throw new NoSuchMethodError();
    }
}
