package com.samsung.android.privacy.data;

import bc.b0_2;
import bc.d0_2;
import bc.w_2;

import app.share.AuthenticationTokenGetter;

import app.crypto.AccessToken;

import ib.i_2;

/**
 * Adds a bearer token to each outgoing request.
 */
public final class AuthenticationInterceptor implements w_2 {
    private final AuthenticationTokenGetter authenticationTokenGetter;

    public AuthenticationInterceptor(AuthenticationTokenGetter authenticationTokenGetter) {
        i_2.e(authenticationTokenGetter,
            "authenticationTokenGetter");
        this.authenticationTokenGetter = authenticationTokenGetter;
    }

    @Override
    public d0_2 intercept(w_2.a_2 chain) {
        i_2.e(chain, "chain");

        // The token is fetched again on every request, so a newer token applies to the next call.
        AccessToken accessToken = this.authenticationTokenGetter.getToken();

        b0_2.a_2 requestBuilder = chain.b().h();
        requestBuilder.a("Authorization", "Bearer " + accessToken.getToken());

        // Only the copy built here carries the header; the original request object is not passed
        // on.
        return chain.a(requestBuilder.b());
    }
}
