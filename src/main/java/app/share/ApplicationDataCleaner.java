package app.share;

import com.google.firebase.iid.FirebaseInstanceId;
import com.samsung.android.privacy.data.AppPreferenceStorage;
import com.samsung.android.privacy.data.UserManagementServer;

import retrofit2.Response;
import app.di.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/*
Deletes the Firebase instance id and, unless already done, the user on the server
 */
public final class ApplicationDataCleaner {

    public static final Companion Companion = new Companion(null);
    public final UserManagementServer userManagementServer;
    public final FirebaseInstanceId firebaseInstanceId;
    public final AppPreferenceStorage appPreferenceStorage;

    /**
     * Deletes the Firebase instance id and the user on the server
     * @param userManagementServer a backend api client
     * @param firebaseInstanceId instance id of firebase service
     * @param appPreferenceStorage preference storage containing information about application preference
     */
    public ApplicationDataCleaner(UserManagementServer userManagementServer, FirebaseInstanceId firebaseInstanceId, AppPreferenceStorage appPreferenceStorage) {
        Intrinsics.checkNotNullParameter(userManagementServer, "userManagementServer");
        Intrinsics.checkNotNullParameter(firebaseInstanceId, "firebaseInstanceId");
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        this.userManagementServer = userManagementServer;
        this.firebaseInstanceId = firebaseInstanceId;
        this.appPreferenceStorage = appPreferenceStorage;
    }

    /**
     * deletes the Firebase instance id and, if not yet deleted, the user on the server
     */
    public final void clean() {
        Logger logger = Logger.INSTANCE;
        Logger.info$default(logger, "ApplicationDataCleaner", "clean()", null, 4, null);
        // Each step has its own try, so a failed instance-id deletion still lets the user deletion
        // run. Failures are only logged, and clean() never rethrows them.
        try {
            firebaseInstanceId.deleteInstanceId();
            Logger.info$default(logger, "ApplicationDataCleaner", "deleteInstanceId success", null, 4, null);
        } catch (Exception e) {
            Logger.INSTANCE.error("ApplicationDataCleaner", "deleteInstanceId failure", e);
        }
        // KEY_USER_DELETED counts as false when absent and skips the server call once set. This
        // class only reads the flag and never writes it, so a failed deleteUser leaves it
        // unchanged.
        if (!appPreferenceStorage.getSharedPreferences().getBoolean("KEY_USER_DELETED", false)) {
            try {
                Response deleteUserResponse = userManagementServer.deleteUser().execute();
                Logger.info$default(Logger.INSTANCE, "ApplicationDataCleaner", "deleteUser result: " + deleteUserResponse.isSuccessful(), null, 4, null);
            } catch (Exception e2) {
                Logger.INSTANCE.error("ApplicationDataCleaner", "deleteUser failure", e2);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
