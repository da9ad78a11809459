/*
 * Firebase push receiver that gates each incoming message before handing it to listeners resolved
 * from Koin. Its six collaborators are fetched lazily, through the provider lambdas, on first use.
 * onMessageReceived logs the message and revalidates the stored subscription only when the
 * subscription checker reports it expired; it then forwards the message to every listener only if
 * automatic time is enabled. A stored hash that matches none of the current phone numbers starts a
 * SIM-change status service instead of dispatch.
 */
package com.samsung.android.privacy.transport;

import android.content.ComponentName;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.samsung.android.privacy.data.AppPreferenceStorage;
import com.samsung.android.privacy.data.TelephonyInformation;
import com.samsung.android.privacy.data.TelephonyInformationKt;
import com.samsung.android.privacy.worker.ChangedDeviceStatusService;

import app.di.HashTagKt;
import app.di.Logger;
import app.di.PermissionChecker;
import app.di.Sha256HashKt;

import app.share.AutoTimeChecker;
import app.share.ExpiryCheck;
import app.share.TelephonyInfoProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class GlobalFirebaseMessagingService extends FirebaseMessagingService {
    public static final Companion Companion = new Companion(null);

    private static final String LOG_TAG = "GlobalFirebaseMessagingService";
    /**
     * Preference key under which the subscribed phone number value is stored and read by
     * validateSubscription.
     */
    private static final String KEY_SUBSCRIPTION_PHONE_NUMBER = "KEY_HASHED_PHONE_NUMBER";
    public final Lazy messageListeners$delegate;
    public final Lazy automaticTimeSetting$delegate;
    public final Lazy appPreferenceStorage$delegate;
    public final Lazy telephonyInformationProvider$delegate;
    public final Lazy permissionChecker$delegate;
    public final Lazy subscriptionChecker$delegate;

    public GlobalFirebaseMessagingService() {
        // SYNCHRONIZED mode runs each Koin lookup at most once, even if messages arrive on several
        // threads.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.messageListeners$delegate = LazyKt.lazy(mode, new MessageListenersProvider(this, null, null));
        this.automaticTimeSetting$delegate = LazyKt.lazy(mode, new AutomaticTimeSettingProvider(this, null, null));
        this.appPreferenceStorage$delegate = LazyKt.lazy(mode, new AppPreferenceStorageProvider(this, null, null));
        this.telephonyInformationProvider$delegate = LazyKt.lazy(mode, new TelephonyInformationProvider(this, null, null));
        this.permissionChecker$delegate = LazyKt.lazy(mode, new PermissionCheckerProvider(this, null, null));
        this.subscriptionChecker$delegate = LazyKt.lazy(mode, new SubscriptionCheckerProvider(this, null, null));
    }

    public final List<MessageListener> getMessageListeners() {
        return (List) this.messageListeners$delegate.getValue();
    }

    public final AutoTimeChecker getAutomaticTimeSetting() {
        return (AutoTimeChecker) this.automaticTimeSetting$delegate.getValue();
    }

    public final AppPreferenceStorage getAppPreferenceStorage() {
        return (AppPreferenceStorage) this.appPreferenceStorage$delegate.getValue();
    }

    public final TelephonyInfoProvider getTelephonyInformationProvider() {
        return (TelephonyInfoProvider) this.telephonyInformationProvider$delegate.getValue();
    }

    public final PermissionChecker getPermissionChecker() {
        return (PermissionChecker) this.permissionChecker$delegate.getValue();
    }

    public final ExpiryCheck getSubscriptionChecker() {
        return (ExpiryCheck) this.subscriptionChecker$delegate.getValue();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        super.onMessageReceived(message);
        Logger logger = Logger.INSTANCE;
        // Debug builds log the sender, type and full data payload; otherwise only the id and sent
        // time are logged.
        if (logger.isDebug()) {
            Logger.debug$default(logger, LOG_TAG, "received firebase message. " + message.getMessageId() + ", " + message.getFrom() + ", " + message.getMessageType() + ", " + message.getData(), null, 4, null);
        } else {
            Logger.info$default(logger, LOG_TAG, "received firebase message. " + message.getMessageId() + ", " + message.getSentTime(), null, 4, null);
        }
        // Validation runs only for an expired subscription; a valid one goes straight to the time
        // check.
        if (getSubscriptionChecker().isExpired()) {
            try {
                validateSubscription();
            } catch (InvalidHashedPhoneNumberException e) {
                String str = LOG_TAG;
                Logger.INSTANCE.error(str, "InvalidHashedPhoneNumberException", e);
                // The subscribed number no longer matches the SIM: report a SIM change for the given tag
                String str2 = message.getData().get("tag");
                // A null ComponentName, whether the tag was absent or startService itself returned
                // null, leads to the warning. In every case the message is not passed to
                // listeners.
                ComponentName startService = str2 == null ? null : getApplicationContext().startService(ChangedDeviceStatusService.Companion.newIntent(getApplicationContext(), "STATUS_CHANGED_SIM", str2));
                if (startService == null) {
                    Logger.warn$default(Logger.INSTANCE, str, "tag couldn't be null", null, 4, null);
                    return;
                }
                return;
            } catch (IllegalStateException e2) {
                // Missing phone permissions or a missing stored subscription land here, and the
                // message is dropped.
                Logger.INSTANCE.error(LOG_TAG, "validatePhoneNumber.", e2);
                return;
            } catch (SecurityException e3) {
                Logger.INSTANCE.error(LOG_TAG, "SecurityException.", e3);
                return;
            }
        }
        // Listeners are called in list order, and only while automatic time is on; otherwise the
        // message is logged and dropped.
        if (getAutomaticTimeSetting().isAutoTimeEnabled()) {
            for (MessageListener messageListener : getMessageListeners()) {
                messageListener.onMessage(message);
            }
        } else {
            Logger.warn$default(Logger.INSTANCE, LOG_TAG, "automatic time : " + getAutomaticTimeSetting().isAutoTimeEnabled(), null, 4, null);
        }
    }

    public final void validateSubscription() throws InvalidHashedPhoneNumberException {
        // Below API 30 only READ_PHONE_STATE is required; from API 30 READ_PHONE_NUMBERS is
        // required as well.
        String[] permissions = Build.VERSION.SDK_INT < 30 ? new String[]{"android.permission.READ_PHONE_STATE"}
                : new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS"};
        if (!getPermissionChecker().hasAllPermissions(permissions)) {
            throw new IllegalStateException("Phone permission is not granted");
        }
        String string = getAppPreferenceStorage().getSharedPreferences().getString(KEY_SUBSCRIPTION_PHONE_NUMBER, null);
        if (string == null) {
            throw new IllegalStateException("Subscription is not found");
        }
        // A value that HashTagKt.startsWithHash accepts passes validation without any telephony
        // lookup.
        if (HashTagKt.startsWithHash(string)) {
            return;
        }
        // Reached only with permissions granted and a stored value, so the thrown exception always
        // means a real mismatch.
        if (!hasMatchingPhoneNumber(string)) {
            throw new InvalidHashedPhoneNumberException("Subscribed phone number is not found in telephony");
        }
    }

    // Compares the stored hashed number with the hashes of the current valid phone numbers
    public final boolean hasMatchingPhoneNumber(String str) {
        List<TelephonyInformation> validTelephonyInformations = TelephonyInformationKt.getValidTelephonyInformations(getTelephonyInformationProvider().getTelephonyInformation());
        boolean z = false;
        // With no valid telephony entries there is nothing to compare, so the result is false.
        if ((validTelephonyInformations instanceof Collection) && validTelephonyInformations.isEmpty()) {
            return false;
        }
        Iterator<TelephonyInformation> it2 = validTelephonyInformations.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            String phoneNumber = it2.next().getPhoneNumber();
            // Entries with a null number never match. Example: if the stored value equals the
            // SHA-256 Base64 hash of the second entry's number, the loop stops after two
            // comparisons and returns true.
            if (Intrinsics.areEqual(str, phoneNumber == null ? null : Sha256HashKt.sha256Base64(phoneNumber))) {
                z = true;
                break;
            }
        }
        return z;
    }

    /**
     * Receives each message that passed the subscription and automatic-time checks.
     */
    public interface MessageListener {
        void onMessage(RemoteMessage pushMessage);
    }

    public static final class InvalidHashedPhoneNumberException extends Exception {
        public InvalidHashedPhoneNumberException(String str) {
            super(str);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
