/*
 * Turns a failed Retrofit response into a thrown PrivateShareServerException, and returns normally
 * for a successful one. On failure it logs the status, then parses the error body with Gson as
 * PrivateShareServerCommonError. If the body gives a result, its code and message go into the
 * exception; otherwise a generic one is thrown.
 */
package com.samsung.android.privacy.data;

import retrofit2.Response;

import app.di.Logger;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

public final class RetrofitFunctionsKt {

    private static final String TAG = "RetrofitFunctions";

    public static final <R> void checkIsSuccessful(Response<R> response) {
        try {
            if (!response.isSuccessful()) {
                Logger.error$default(Logger.INSTANCE, TAG, "response has a error. response code: " + response.code(), null, 4, null);

                final ResponseBody responseBody = response.errorBody();
                if (responseBody != null) {
                    // Reading string() consumes the body, so it is read once here. A null parse
                    // result falls through to the generic exception below.
                    final PrivateShareServerCommonError error = new Gson().fromJson(responseBody.string(), PrivateShareServerCommonError.class);

                    if (error != null) {
                        Logger.error$default(Logger.INSTANCE, TAG, "resultCode: " + error.getCode() + ", resultMessage: " + error.getMessage(), null, 4, null);
                        throw new PrivateShareServerException(response.code(), error.getCode(), error.getMessage());
                    }
                }

                // Reached when there is no error body or it parsed to null; the server code is
                // then an empty string.
                throw new PrivateShareServerException(response.code(), "", "response is not ok");
            }
        } catch (Throwable thrown) {
            // Whatever was caught is rethrown as is, with no wrapping. This covers the exceptions
            // thrown above and any failure from reading the body, so callers see the original
            // type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets the call site be written as a throw statement, and
        // the unchecked cast leaves the thrown object unchanged.
        throw (T) thrown;
    }
}
