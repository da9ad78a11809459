package com.samsung.android.privacy.data;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

import app.share.AuthenticationTokenGetter;

import app.crypto.AccessToken;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds a bearer token to each outgoing request.
 */
public final class AuthenticationInterceptor implements Interceptor {
    private final AuthenticationTokenGetter authenticationTokenGetter;

    public AuthenticationInterceptor(AuthenticationTokenGetter authenticationTokenGetter) {
        Intrinsics.checkNotNullParameter(authenticationTokenGetter,
            "authenticationTokenGetter");
        this.authenticationTokenGetter = authenticationTokenGetter;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");

        // The token is fetched again on every request, so a newer token applies to the next call.
        AccessToken accessToken = this.authenticationTokenGetter.getToken();

        Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.addHeader("Authorization", "Bearer " + accessToken.getToken());

        // Only the copy built here carries the header; the original request object is not passed
        // on.
        return chain.proceed(requestBuilder.build());
    }
}
