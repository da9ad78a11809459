package com.samsung.android.privacy.data;

import ae.b_2;

import ce.a_2;
import ce.i_2;
import ce.o_2;

/**
 * Both calls send the aid in the "x-smps-aid" header.
 */
public interface AuthenticationServer {
    /**
     * Resolves to "/ps/v2/auth/challenge"; changing AUTH_PATH moves both endpoints.
     */
    @o_2(Companion.AUTH_PATH + "/challenge")
    b_2<RequestChallengeResponse> requestChallenge(@i_2("x-smps-aid") String aid);

    @o_2(Companion.AUTH_PATH + "/authorize")
    b_2<AuthorizeDeviceResponse> authorizeDevice(@a_2 AuthorizeDeviceRequest request,
                                                 @i_2("x-smps-aid") String aid);

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
        private static final String AUTH_PATH = "/ps/v2/auth";

        private Companion() {
        }
    }
}
