/*
 * Retrofit interface for one GET of the app version path; the returned Call sends nothing until it
 * is executed or enqueued.
 */
package com.samsung.android.privacy.data;

import retrofit2.Call;

import retrofit2.http.GET;

public interface AppVersionServer {
    @GET(Companion.APP_VERSION_PATH)
    Call<GetAppVersionResponse> getAppVersion();

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
        private static final String APP_VERSION_PATH = "/ps/v1/app/version";

        private Companion() {
        }
    }
}
