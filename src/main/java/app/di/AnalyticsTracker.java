package app.di;

import aa.b_2;
import aa.d_2;
import aa.f_2;
import aa.g_2;

import android.app.Application;

import app.share.PackageVersionGetter;

import com.samsung.android.privacy.data.AppPreferenceStorage;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTracker {
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    /**
     * Only this method passes the application and the configured builder to g_2.f.
     */
    public final void initialize(Application application, PackageVersionGetter buildAppVersionGetter, AppPreferenceStorage appPreferenceStorage) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(buildAppVersionGetter, "buildAppVersionGetter");
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        final b_2 saConfigBuilder = new b_2();
        saConfigBuilder.p("YOUR_TRACKING_ID");
        saConfigBuilder.r(buildAppVersionGetter.getAppVersion().getVersionName());
        saConfigBuilder.a();
        // Agreement counts as given once the privacy notice was accepted or a hashed phone number is stored
        saConfigBuilder.b(() -> appPreferenceStorage.getSharedPreferences().getBoolean("KEY_PRIVACY_NOTICE_AGREE", false)
                || appPreferenceStorage.getSharedPreferences().contains("KEY_HASHED_PHONE_NUMBER"));
        g_2.f(application, saConfigBuilder);
    }

    /**
     * Bit 4 of the mask marks extra as omitted, and it then defaults to an empty map.
     */
    public static void logEvent$default(AnalyticsTracker analyticsTracker, String str, String str2, Map map, int i, Object obj) {
        if ((i & 4) != 0) {
            map = MapsKt.emptyMap();
        }
        analyticsTracker.logEvent(str, str2, map);
    }

    public final void logEvent(String screenId, String eventId, Map<String, String> extra) {
        Intrinsics.checkNotNullParameter(screenId, "screenId");
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(extra, "extra");
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.debugDefault(logger, "SamsungAnalyticsLogger", "setEvent : " + screenId + ", event : " + eventId + ", extra: " + extra, null, 4, null);
        }
        g_2 analytics = g_2.a();
        d_2 eventBuilder = new d_2().i(screenId).h(eventId);
        // An empty map is not attached to the event.
        if (!extra.isEmpty()) {
            eventBuilder.f(extra);
        }
        analytics.e(eventBuilder.a());
    }

    public final void logScreenView(String screenId) {
        Intrinsics.checkNotNullParameter(screenId, "screenId");
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.debugDefault(logger, "SamsungAnalyticsLogger", "setScreenView : " + screenId, null, 4, null);
        }
        // An empty screen id only logs a warning, and no screen view is sent.
        if (screenId.length() == 0) {
            Logger.warnDefault(logger, "SamsungAnalyticsLogger", "screenId is empty", null, 4, null);
        } else {
            g_2.a().e(new f_2().f(screenId).a());
        }
    }
}
