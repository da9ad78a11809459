/*
 * Fetches the app version from the server synchronously, on the calling thread. It saves the
 * channel and invitation lifecycle durations from the response policy into shared preferences,
 * converted to milliseconds. It then returns a ServerAppVersion built from the response body. The
 * KEY_CHANNEL_LIFECYCLE value written here is what ChannelExpireTimeCalculator reads. Failures,
 * including a null body, propagate unwrapped.
 */
package app.share;

import android.content.SharedPreferences;

import com.samsung.android.privacy.data.AppPreferenceStorage;
import com.samsung.android.privacy.data.AppVersionServer;
import com.samsung.android.privacy.data.GetAppVersionResponse;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;
import com.samsung.android.privacy.data.ServerAppVersion;

import java.io.IOException;

import retrofit2.Response;
import app.di.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ServerAppVersionFetcher {
    public final AppPreferenceStorage appPreferenceStorage;
    public final AppVersionServer appVersionServer;

    public static final Companion Companion = new Companion(null);

    public ServerAppVersionFetcher(AppVersionServer appVersionServer, AppPreferenceStorage appPreferenceStorage) {
        Intrinsics.checkNotNullParameter(appVersionServer, "appVersionServer");
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        this.appVersionServer = appVersionServer;
        this.appPreferenceStorage = appPreferenceStorage;
    }

    public final ServerAppVersion fetchServerAppVersion() {
        try {
            // Call.execute blocks until the response arrives.
            Response<GetAppVersionResponse> response = this.appVersionServer.getAppVersion().execute();
            Logger.debug$default(Logger.INSTANCE, "ServerAppVersionFetcher", "fetch() " + response, null, 4, null);
            // The response is checked before its body is read.
            RetrofitFunctionsKt.checkIsSuccessful(response);
            GetAppVersionResponse body = response.body();
            if (body != null) {
                // Each lifecycle type is matched by comparing its string to an enum constant name.
                // Unknown types are logged and skipped. If a type appears more than once, the
                // later entry's apply overwrites the earlier one.
                for (GetAppVersionResponse.LifeCycle lifeCycle : body.getPolicy().getLifeCycles()) {
                    if (Intrinsics.areEqual(lifeCycle.getType(), GetAppVersionResponse.LifeCycle.Type.CHANNEL.name())) {
                        SharedPreferences.Editor edit = this.appPreferenceStorage.getSharedPreferences().edit();
                        // The duration is widened to long before multiplying, so the product is
                        // computed in long arithmetic. For example, 86400 seconds is stored as
                        // 86,400,000 ms.
                        edit.putLong("KEY_CHANNEL_LIFECYCLE", ((long) lifeCycle.getDuration()) * 1000).apply();
                    } else {
                        if (Intrinsics.areEqual(lifeCycle.getType(), GetAppVersionResponse.LifeCycle.Type.INVITATION.name())) {
                            SharedPreferences.Editor edit2 = this.appPreferenceStorage.getSharedPreferences().edit();
                            edit2.putLong("KEY_INVITATION_LIFECYCLE", ((long) lifeCycle.getDuration()) * 1000).apply();
                        } else {
                            Logger.warn$default(Logger.INSTANCE, "ServerAppVersionFetcher", "unknown type received " + lifeCycle.getType(), null, 4, null);
                        }
                    }
                }
                return new ServerAppVersion(body.getVersion(), body.getVersionCode(), body.getMandatoryVersionCode(), body.getPolicy());
            }
            // A null body becomes an IOException, which the catch below rethrows unchanged.
            throw new IOException("body can't be null");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
