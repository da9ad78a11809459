/*
 * Returns the hashed phone number saved in the app's shared preferences under
 * KEY_HASHED_PHONE_NUMBER. When none is stored it throws SubscribedPhoneNumberNotFoundException,
 * so callers never get null.
 */
package app.share;

import com.samsung.android.privacy.data.AppPreferenceStorage;

public final class SubscribedPhoneNumberGetter {
    public final AppPreferenceStorage appPreferenceStorage;

    /**
     * Extends IllegalStateException, so it is unchecked and callers catching that type also catch
     * it.
     */
    public static final class SubscribedPhoneNumberNotFoundException extends IllegalStateException {
        public SubscribedPhoneNumberNotFoundException() {
            super("Subscribed hashed phone number is not found");
        }
    }

    public SubscribedPhoneNumberGetter(AppPreferenceStorage appPreferenceStorage) {
        this.appPreferenceStorage = appPreferenceStorage;
    }

    public final String getSubscribedHashedPhoneNumber() {
        String string = this.appPreferenceStorage.getSharedPreferences().getString("KEY_HASHED_PHONE_NUMBER", (String) null);
        if (string != null) {
            return string;
        }
        throw new SubscribedPhoneNumberNotFoundException();
    }
}
