/*
 * Retrofit interface for the user endpoints under /ps/v2/users: sign up, sign in, account
 * deletion, registration check, and adding or removing hash ids and addresses. Calls typed Void
 * carry no response body to parse.
 */
package com.samsung.android.privacy.data;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserManagementServer {

    Companion COMPANION = Companion.$$INSTANCE;

    @POST("/ps/v2/users/signup")
    Call<SignUpResponse> signUp(@Body SignUpRequest request);

    @POST("/ps/v2/users/signin")
    Call<SignInResponse> signIn(@Body SignInRequest request);

    @DELETE("/ps/v2/users")
    Call<Void> deleteUser();

    @POST("/ps/v2/users/hashids")
    Call<Void> registerHashId(@Body RegisterHashIdRequest request);

    /**
     * Retrofit URL-encodes the hashId value into the path segment by default.
     */
    @DELETE("/ps/v2/users/hashids/{hashId}")
    Call<Void> deleteHashId(@Path("hashId") String hashId);

    @POST("/ps/v2/users/registered")
    Call<CheckRegistrationResponse> checkRegistration(@Body CheckRegistrationRequest request);

    @POST("/ps/v2/users/addresses")
    Call<Void> registerAddress(@Body RegisterAddressRequest request);

    /**
     * The address is URL-encoded into the path segment by default, so characters such as slashes
     * do not split the path.
     */
    @DELETE("/ps/v2/users/addresses/{address}")
    Call<Void> deleteAddress(@Path("address") String address);

    final class Companion {

        private static final String USERS_PATH = "/ps/v2/users";
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
