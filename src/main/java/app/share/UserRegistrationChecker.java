/*
 * Decides from shared preferences whether the user counts as registered.
 */
package app.share;

import com.samsung.android.privacy.data.AppPreferenceStorage;

import kotlin.jvm.internal.Intrinsics;

public final class UserRegistrationChecker {
    public final AppPreferenceStorage appPreferenceStorage;

    public UserRegistrationChecker(AppPreferenceStorage appPreferenceStorage) {
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        this.appPreferenceStorage = appPreferenceStorage;
    }

    /**
     * True only when the hashed phone number key exists and the user-deleted flag is not set; a
     * missing flag counts as not deleted. Only the key's presence is checked, not the stored
     * value.
     */
    public final boolean isRegistered() {
        if (this.appPreferenceStorage.getSharedPreferences().contains("KEY_HASHED_PHONE_NUMBER") && !this.appPreferenceStorage.getSharedPreferences().getBoolean("KEY_USER_DELETED", false)) {
            return true;
        }
        return false;
    }
}
