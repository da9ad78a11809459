package com.samsung.android.privacy.data;

import ae.b_2;

import ce.f_2;

public interface AppVersionServer {
    /**
     * The path must stay a compile-time constant because it is used in an annotation.
     */
    @f_2(Companion.APP_VERSION_PATH)
    b_2<GetAppVersionResponse> getAppVersion();

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
        private static final String APP_VERSION_PATH = "/ps/v1/app/version";

        private Companion() {
        }
    }
}
