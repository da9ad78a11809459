/*
 * Sends usage events and screen views to Samsung Analytics through the shared INSTANCE. initialize
 * builds a Configuration with the tracking id, the app's version name, an automatic device id and
 * a user-agreement callback. It then registers that configuration with the application. logEvent
 * and logScreenView each write the request to the debug logger when debug is on, build a log with
 * the SDK's builders and send it through SamsungAnalytics.getInstance(). The class keeps no state
 * of its own.
 */
package app.di;

import com.samsung.context.sdk.samsunganalytics.Configuration;
import com.samsung.context.sdk.samsunganalytics.LogBuilders;
import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import android.app.Application;

import app.share.PackageVersionGetter;

import com.samsung.android.privacy.data.AppPreferenceStorage;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTracker {
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    /**
     * Only this method passes the application and the configured builder to SamsungAnalytics.setConfiguration.
     */
    public final void initialize(Application application, PackageVersionGetter buildAppVersionGetter, AppPreferenceStorage appPreferenceStorage) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(buildAppVersionGetter, "buildAppVersionGetter");
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        final Configuration saConfigBuilder = new Configuration();
        saConfigBuilder.setTrackingId("YOUR_TRACKING_ID");
        saConfigBuilder.setVersion(buildAppVersionGetter.getAppVersion().getVersionName());
        saConfigBuilder.enableAutoDeviceId();
        // Agreement counts as given once the privacy notice was accepted or a hashed phone number is stored
        saConfigBuilder.setUserAgreement(() -> appPreferenceStorage.getSharedPreferences().getBoolean("KEY_PRIVACY_NOTICE_AGREE", false)
                || appPreferenceStorage.getSharedPreferences().contains("KEY_HASHED_PHONE_NUMBER"));
        SamsungAnalytics.setConfiguration(application, saConfigBuilder);
    }

    /**
     * Default-argument bridge: bit 4 of the mask marks the third argument as omitted and turns it
     * into an empty map; other bits are ignored.
     */
    public static void logEvent$default(AnalyticsTracker analyticsTracker, String str, String str2, Map map, int i, Object obj) {
        if ((i & 4) != 0) {
            map = MapsKt.emptyMap();
        }
        analyticsTracker.logEvent(str, str2, map);
    }

    /**
     * Same as the three-argument form with no extra dimensions.
     */
    public final void logEvent(String screenId, String eventId) {
        logEvent(screenId, eventId, MapsKt.emptyMap());
    }

    public final void logEvent(String screenId, String eventId, Map<String, String> extra) {
        Intrinsics.checkNotNullParameter(screenId, "screenId");
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(extra, "extra");
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.debug(logger, "SamsungAnalyticsLogger", "setEvent : " + screenId + ", event : " + eventId + ", extra: " + extra, null, 4, null);
        }
        SamsungAnalytics analytics = SamsungAnalytics.getInstance();
        LogBuilders.EventBuilder eventBuilder = new LogBuilders.EventBuilder().setScreenView(screenId).setEventName(eventId);
        // An empty map sends the event with no dimension set at all, rather than an empty one.
        if (!extra.isEmpty()) {
            eventBuilder.setDimension(extra);
        }
        analytics.sendLog(eventBuilder.build());
    }

    public final void logScreenView(String screenId) {
        Intrinsics.checkNotNullParameter(screenId, "screenId");
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.debug(logger, "SamsungAnalyticsLogger", "setScreenView : " + screenId, null, 4, null);
        }
        // An empty screen id is only warned about and nothing is sent.
        if (screenId.length() == 0) {
            Logger.warn(logger, "SamsungAnalyticsLogger", "screenId is empty", null, 4, null);
        } else {
            SamsungAnalytics.getInstance().sendLog(new LogBuilders.ScreenViewBuilder().setScreenView(screenId).build());
        }
    }
}
