/*
 * Stamps every outgoing OkHttp request with a country code header before passing it on down the
 * chain. The code is fetched from the injected CountryCodeGetter on each call and is not cached,
 * so a change in the getter's answer shows up on the very next request.
 */
package com.samsung.android.privacy.data;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.share.CountryCodeGetter;

public final class CountryCodeInterceptor implements Interceptor {
    private final CountryCodeGetter countryCodeGetter;
    public static final String COUNTRY_CODE_HEADER = "x-smps-cc2";
    public static final String TAG = "CountryCodeInterceptor";
    public static final Companion Companion = new Companion(null);

    public CountryCodeInterceptor(CountryCodeGetter countryCodeGetter) {
        Intrinsics.checkNotNullParameter(countryCodeGetter, "countryCodeGetter");
        this.countryCodeGetter = countryCodeGetter;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        String countryCode = countryCodeGetter.getCountryCode();

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends rather than replaces, so a request that already carries this header
        // name leaves with two values for it.
        builder.addHeader(COUNTRY_CODE_HEADER, countryCode);
        return chain.proceed(builder.build());
    }

    public final static class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
