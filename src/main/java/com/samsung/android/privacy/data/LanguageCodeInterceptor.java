/*
 * OkHttp interceptor that adds the current language code to each outgoing request in an
 * x-smps-lang header, then passes the rebuilt request down the chain. The code is read from the
 * injected getter on every call, so a language change takes effect on the next request without
 * rebuilding the client.
 */
package com.samsung.android.privacy.data;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.share.LanguageCodeGetter;

public final class LanguageCodeInterceptor implements Interceptor {
    private static final String LANGUAGE_CODE_HEADER = "x-smps-lang";
    private final LanguageCodeGetter languageCodeGetter;
    public static final Companion Companion = new Companion(null);

    public LanguageCodeInterceptor(LanguageCodeGetter languageCodeGetter) {
        Intrinsics.checkNotNullParameter(languageCodeGetter, "languageCodeGetter");
        this.languageCodeGetter = languageCodeGetter;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // The value is fetched fresh per request, not cached in a field.
        String languageCode = this.languageCodeGetter.getLanguageCode();
        Request.Builder newBuilder = chain.request().newBuilder();
        // header() replaces any value already set for this name rather than adding a second
        // header.
        newBuilder.header(LANGUAGE_CODE_HEADER, languageCode);
        return chain.proceed(newBuilder.build());
    }
}
