/*
 * Preference screen loaded from preference_my_info, with a phone number entry whose summary the
 * parent fragment sets and a reset entry. Clicking reset builds a confirmation AlertDialog, shows
 * it and keeps it in dialog. Confirming opens AppUserDataRemoverDialogFragment, while the negative
 * button or the back key cancels and then dismisses the dialog. onDestroy dismisses any dialog
 * still held so it does not outlive the fragment.
 */
package com.samsung.android.privacy.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.privateshare.R;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * A preference settings fragment for user phone number
 */
public final class MyInfoPreferenceFragment extends PreferenceFragmentCompat {
    public static final Companion Companion = new Companion(null);
    public static final String KEY_PHONE_NUMBER = "phoneNumber";
    public static final String KEY_RESET = "reset";
    public AlertDialog dialog;

    /**
     * The title is the error_ask_reset_title format filled with app_name as its single argument.
     */
    private final void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String titleFormat = getString(R.string.error_ask_reset_title);
        Intrinsics.checkExpressionValueIsNotNull(titleFormat, "getString(\n             \u2026tle\n                    )");
        Object[] formatArgs = { getString(R.string.app_name) };
        String title = String.format(titleFormat, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkExpressionValueIsNotNull(title, "java.lang.String.format(format, *args)");
        this.dialog = builder.setTitle(title).setMessage(R.string.error_app_reset_desc)
                .setPositiveButton(R.string.button_reset, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // The dialog is added to the manager that hosts this fragment, under a tag
                        // equal to AppUserDataRemoverDialogFragment.TAG.
                        new AppUserDataRemoverDialogFragment()
                                .show(MyInfoPreferenceFragment.this.getParentFragmentManager(),
                                        "AppUserDataRemoverDialogFragment");
                    }
                }).setNegativeButton(R.string.button_cancel, ResetDialogCancelListener.INSTANCE)
                .setOnCancelListener(ResetDialogDismissListener.INSTANCE).create();
        AlertDialog resetDialog = this.dialog;
        if (resetDialog != null) {
            resetDialog.show();
        }
    }
    
    @Override
    public void onDestroy() {
        AlertDialog resetDialog = this.dialog;
        if (resetDialog != null) {
            // Dismissing and clearing the field keeps the dialog window from leaking when the
            // fragment is destroyed while the dialog is open.
            resetDialog.dismiss();
            this.dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preference_my_info);
        // The literal equals KEY_RESET. If the XML has no such key, the reset entry gets no click
        // listener and does nothing.
        Preference resetPreference = findPreference("reset");
        if (resetPreference != null) {
            resetPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference preference) {
                    showResetDialog();
                    // Returning true marks the click as handled, so no further default handling
                    // runs.
                    return true;
                }
            });
        }
    }
    
    public final void setPhoneNumber(String phoneNumber) {
        // The argument must be non-null, or checkParameterIsNotNull throws. If the phoneNumber
        // preference is absent, for example before onCreatePreferences, the call does nothing.
        Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
        Preference preference = findPreference("phoneNumber");
        if (preference != null) {
            Intrinsics.checkExpressionValueIsNotNull(preference, "it");
            preference.setSummary(phoneNumber);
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
