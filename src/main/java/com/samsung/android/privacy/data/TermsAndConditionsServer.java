/*
 * Retrofit interface for the terms endpoints, all under /ps/v1/terms: privacy policy, terms list
 * and one terms entry by id. The companion holds that prefix as a private constant.
 */
package com.samsung.android.privacy.data;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TermsAndConditionsServer {

    Companion COMPANION = Companion.$$INSTANCE;

    @GET("/ps/v1/terms/pp")
    Call<GetPrivacyPolicyResponse> getPrivacyPolicy();

    @GET("/ps/v1/terms")
    Call<GetTermsListResponse> getTermsList();

    @GET("/ps/v1/terms/{termsId}")
    Call<GetTermsDetailsResponse> getTermsDetails(@Path("termsId") int termsId);

    public static final class Companion {
        private static final String TERMS_PATH = "/ps/v1/terms";
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
