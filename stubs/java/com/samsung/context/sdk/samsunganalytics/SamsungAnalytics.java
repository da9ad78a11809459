// Stand-in for the Samsung Analytics SDK class
// com.samsung.context.sdk.samsunganalytics.SamsungAnalytics (not on any registry). Only the
// members the app calls. Nothing is sent anywhere: sendLog drops the log and returns 0.
package com.samsung.context.sdk.samsunganalytics;

import android.app.Application;

import java.util.Map;

public class SamsungAnalytics {
    private static final SamsungAnalytics INSTANCE = new SamsungAnalytics();
    private Configuration configuration;

    public static void setConfiguration(Application application, Configuration configuration) {
        INSTANCE.configuration = configuration;
    }

    public static SamsungAnalytics getInstance() {
        return INSTANCE;
    }

    public int sendLog(Map<String, String> log) {
        return 0;
    }
}
