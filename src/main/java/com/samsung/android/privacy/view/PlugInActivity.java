/*
 * Variant of MainActivity for launches carrying EXTRA_KEY_FROM_MESSAGE_APP. After the base onNext
 * runs, such launches navigate to the splash screen and call resetIntent. A sign-in error with no
 * usable phone number shows a toast and closes the task's activities, while other errors go to
 * MainActivity.
 */
package com.samsung.android.privacy.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavOptions;

import com.samsung.android.privacy.viewmodel.MainViewModel;
import com.samsung.android.privateshare.R;

import app.di.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PlugInActivity extends MainActivity {
    public static final String EXTRA_KEY_FROM_MESSAGE_APP = "EXTRA_KEY_FROM_MESSAGE_APP";
    private static final String TAG = "PlugInActivity";
    public static final Companion Companion = new Companion(null);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.info(TAG, "onCreate()");
    }

    @Override
    public void onNext(Intent intent) {
        super.onNext(intent);
        // The flag is read from the activity's current intent, while the extras passed on come
        // from the intent argument, which may be null.
        if (getIntent().getBooleanExtra(EXTRA_KEY_FROM_MESSAGE_APP, false)) {
            Logger.debug(TAG, "lt launched from message");
            // popUpTo the splash destination, inclusive, removes any existing splash entry, so the
            // new one replaces it rather than stacking.
            getNavController().navigate(R.id.splashFragment, new SplashFragmentArgs(null, intent != null ? intent.getExtras() : null, null).toBundle(), new NavOptions.Builder().setPopUpTo(R.id.splashFragment, true, false).build());
            resetIntent();
        }
    }

    @Override
    public void processSignInError(MainViewModel.PhoneNumberAvailability phoneNumberAvailability) {
        Logger.info(TAG, "subscriptionDeletion Error : " + phoneNumberAvailability.name());
        switch (phoneNumberAvailability) {
            case PHONE_NUMBER_UNAVAILABLE:
                setTheme(R.style.PluginTheme_Transparent);
                String string = getString(R.string.error_no_sim_card_message);
                showToast(string);
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity.
                finishAffinity();
                return;
            default:
                super.processSignInError(phoneNumberAvailability);
                return;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
