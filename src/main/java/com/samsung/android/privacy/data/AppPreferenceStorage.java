/*
 * Holds the app's SharedPreferences store together with the string key names for its entries, and
 * hands the store out unchanged through a getter so callers read and write it themselves. The
 * constants only name keys; no value is read or written in this class. The nested Companion has no
 * members of its own.
 */
package com.samsung.android.privacy.data;

import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppPreferenceStorage {
    /**
     * Entries are saved under the string value, not the constant name: this one's value is
     * KEY_BADGE_TIME. Editing any value here leaves entries already saved under the old string
     * unreachable.
     */
    public static final String KEY_BADGE_TIME_STAMP = "KEY_BADGE_TIME";
    public static final String KEY_TERM_VERSION = "KEY_TERM_VERSION";
    public static final String KEY_INVITATION_LIFECYCLE = "KEY_INVITATION_LIFECYCLE";
    public static final String KEY_CHANNEL_LIFECYCLE = "KEY_CHANNEL_LIFECYCLE";
    public static final String KEY_END_OF_SERVICE_NOTICE = "KEY_END_OF_SERVICE_NOTICE";
    public static final String KEY_DEREGISTER_ALLOWED = "KEY_DEREGISTER_ALLOWED";
    public static final String KEY_IS_STG = "KEY_IS_STG_SERVER";
    public static final String KEY_HASHED_PHONE_NUMBER = "KEY_HASHED_PHONE_NUMBER";
    public static final String KEY_USER_DELETED = "KEY_USER_DELETED";
    public static final String KEY_IS_PROP_LOADED = "KEY_IS_PROP_LOADED";
    public static final String KEY_LAST_FLUSHING_TIME = "KEY_LAST_FLUSHING_TIME";
    public static final String KEY_DEFAULT_EXPIRE_DATE = "KEY_DEFAULT_EXPIRE_DATE";
    public static final String KEY_MASTER_ID = "KEY_MASTER_ID";
    public static final String KEY_FCM_ID = "KEY_FCM_ID";
    public static final String KEY_ALLOW_ENABLE_MOCK_SIM = "KEY_ALLOW_ENABLE_MOCK_SIM";
    public static final String KEY_IS_EOS_DIALOG_ALREADY_SHOWN =
        "KEY_IS_EOS_DIALOG_ALREADY_SHOWN";
    public static final String KEY_USER_CLICKED_NOT_NOW_ADD_ICON =
        "KEY_USER_CLICKED_NOT_NOW_ADD_ICON";
    public static final String KEY_SCREEN_CAPTURE_ALLOWED = "KEY_SCREEN_CAPTURE_ALLOWED";
    public static final String KEY_IS_FILE_TRANSFER_RESTRICTION_RELEASED =
        "KEY_IS_FILE_TRANSFER_RESTRICTION_RELEASED";
    public static final String KEY_NEED_TO_UPDATE_APP_VERSION_CODE =
        "KEY_NEED_TO_UPDATE_APP_VERSION_CODE";
    public static final String KEY_USER_CLICKED_PRIVATE_NUMBER_INLINE_CUE =
        "KEY_USER_CLICKED_PRIVATE_NUMBER_INLINE_CUE";
    public static final String KEY_PRIVACY_NOTICE_AGREE = "KEY_PRIVACY_NOTICE_AGREE";
    public static final String KEY_HAS_PRIVATE_NUMBER = "KEY_HAS_PRIVATE_NUMBER";
    public static final String TAG = "AppPreferenceStorage";

    public static final Companion Companion = new Companion(null);

    /**
     * Never null, because the constructor rejects null with a NullPointerException. The field is
     * final, so every caller of getSharedPreferences gets the same store.
     */
    private final SharedPreferences sharedPreferences;

    public AppPreferenceStorage(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.sharedPreferences = sharedPreferences;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores its argument and delegates to the private constructor; the static Companion
         * field above is built through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
