/*
 * Retrofit interface for the two POST calls under the auth path: one requests a challenge and one
 * sends an AuthorizeDeviceRequest body. Both carry the caller's aid in the x-smps-aid header.
 */
package com.samsung.android.privacy.data;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthenticationServer {
    @POST(Companion.AUTH_PATH + "/challenge")
    Call<RequestChallengeResponse> requestChallenge(@Header("x-smps-aid") String aid);

    @POST(Companion.AUTH_PATH + "/authorize")
    Call<AuthorizeDeviceResponse> authorizeDevice(@Body AuthorizeDeviceRequest request,
                                                 @Header("x-smps-aid") String aid);

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
        private static final String AUTH_PATH = "/ps/v2/auth";

        private Companion() {
        }
    }
}
