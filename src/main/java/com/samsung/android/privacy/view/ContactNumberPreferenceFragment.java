/*
 * Shows the user's contact numbers as checkbox rows in a settings screen and records which one is
 * chosen. setPhoneNumberList rebuilds the rows under the phoneNumberCategory entry of the inflated
 * XML, keyed by each raw phone number. setSubscribedHashedPhoneNumber then checks the row whose
 * hashed number matches, so onCreatePreferences must have run before either setter. Checking a row
 * calls selectPhoneNumber, which either logs an analytics event and hands the number to the shared
 * ContactNumberViewModel, or remembers the subscription and shows an error dialog.
 * getUnavailablePhoneNumber reads that remembered subscription only while the dialog is showing,
 * and onDestroyView cancels the dialog.
 */
package com.samsung.android.privacy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import app.di.AnalyticsTracker;
import app.di.Logger;
import app.di.PhoneNumberFormatKt;

import com.samsung.android.privacy.data.RecipientSubscription;
import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privateshare.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import viewmodel.ContactNumberViewModel;

public final class ContactNumberPreferenceFragment extends PreferenceFragmentCompat {
    private static final String KEY_PHONE_NUMBER_CATEGORY = "phoneNumberCategory";
    private static final String TAG = "ContactNumberPreferenceFragment";
    /**
     * Set only by showUnavailableNumberDialog and cleared in onDestroyView.
     */
    private AlertDialog dialog;
    /**
     * Last subscription rejected as unavailable. It is never reset, so getUnavailablePhoneNumber
     * also requires the dialog to be showing before it returns anything.
     */
    private Subscription unavailableSubscription;
    /**
     * Screen identifier sent with the analytics event logged in selectPhoneNumber.
     */
    private final String screenId;
    /**
     * Runs SharedViewModelProvider on the first getViewModel call. LazyThreadSafetyMode.NONE does
     * no locking, so concurrent first reads could each run the provider.
     */
    private final Lazy viewModelDelegate;

    public static final Companion Companion = new Companion();

    public ContactNumberPreferenceFragment() {
        super();
        this.screenId = "301";
        this.viewModelDelegate = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                new SharedViewModelProvider(this, null, null));
    }

    /**
     * Returns the rejected subscription's number only while its error dialog is on screen. It
     * returns null if nothing was rejected, no dialog exists, or the dialog has been dismissed or
     * cancelled.
     */
    public final String getUnavailablePhoneNumber() {
        AlertDialog alertDialog;

        Subscription subscription = this.unavailableSubscription;
        if (subscription != null && (alertDialog = this.dialog) != null) {
            if (alertDialog != null && alertDialog.isShowing()) {
                return subscription.getPhoneNumber();
            }
            return null;
        }
        return null;
    }

    @Override // androidx.preference.PreferenceFragmentCompat
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Logger.debug(Logger.INSTANCE, TAG, "onCreatePreferences", null, 4, null);
        addPreferencesFromResource(R.xml.preference_contact_number);
    }

    @Override // androidx.preference.PreferenceFragmentCompat, androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(Logger.INSTANCE, TAG, "onDestroyView()", null, 4, null);
        // Cancelling here keeps the dialog from outliving the view, and clearing the field makes
        // getUnavailablePhoneNumber return null from then on.
        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        this.dialog = null;
    }

    private final ContactNumberViewModel getViewModel() {
        return (ContactNumberViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * For an available number, logs event ST006 with value "0" for the private number and "1"
     * otherwise, then passes the raw number to saveHashedPhoneNumber. For an unavailable number,
     * stores the subscription and shows the error dialog; the dialog is skipped when the fragment
     * has no context.
     */
    private final void selectPhoneNumber(Subscription subscription) {
        if (subscription.isAvailable()) {
            String value = subscription.getPhoneNumberSource().isPrivateNumber() ? "0" : "1";
            AnalyticsTracker.INSTANCE.logEvent(this.screenId, "ST006", MapsKt.mapOf(TuplesKt.to("value", value)));
            getViewModel().saveHashedPhoneNumber(subscription.getPhoneNumber());
            return;
        }
        this.unavailableSubscription = subscription;
        Context context = getContext();
        if (context != null) {
            showUnavailableNumberDialog(context, subscription.getPhoneNumber());
        }
    }

    /**
     * Adds one checkbox row for the subscription under the category, or nothing if the category is
     * missing. z is the multi-number flag from setPhoneNumberList and gates the change listener.
     */
    private final void createPreference(final RecipientSubscription recipientSubscription, final boolean z) {
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(KEY_PHONE_NUMBER_CATEGORY);
        if (preferenceCategory != null) {
            Context context = getPreferenceScreen().getContext();
            CheckBoxWithIconPreference checkBoxWithIconPreference = new CheckBoxWithIconPreference(context);
            // The raw number is the key that setSubscribedHashedPhoneNumber later passes to
            // findPreference; two subscriptions with the same number would share a key.
            checkBoxWithIconPreference.setKey(recipientSubscription.getSubscription().getPhoneNumber());
            boolean privateNumber = recipientSubscription.getSubscription().getPhoneNumberSource().isPrivateNumber();
            Context preferenceContext = checkBoxWithIconPreference.getContext();
            checkBoxWithIconPreference.setTitle(preferenceContext != null ? preferenceContext.getString(privateNumber ? R.string.setting_private_number : R.string.setting_phone_number) : null);
            checkBoxWithIconPreference.setVisible(true);
            checkBoxWithIconPreference.setEnabled(true);
            checkBoxWithIconPreference.setSummary(PhoneNumberFormatKt.formatSubscriptionNumber(recipientSubscription.getSubscription()));
            checkBoxWithIconPreference.setThumbnail(recipientSubscription);
            checkBoxWithIconPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override // androidx.preference.Preference.OnPreferenceChangeListener
                public final boolean onPreferenceChange(Preference preference, Object obj) {
                    // Only a choice between several numbers can be checked, and only if it is available.
                    if (z && Intrinsics.areEqual(obj, Boolean.TRUE)) {
                        ContactNumberPreferenceFragment.this.selectPhoneNumber(recipientSubscription.getSubscription());
                        // Returning isAvailable lets the box tick only for an available number, so
                        // an unavailable one stays unchecked while its dialog shows. Unchecking
                        // returns false, so a ticked row stays ticked unless
                        // setSubscribedHashedPhoneNumber clears it.
                        return recipientSubscription.getSubscription().isAvailable();
                    }
                    return false;
                }
            });
            preferenceCategory.addPreference(checkBoxWithIconPreference);
        }
    }

    public final void setPhoneNumberList(List<RecipientSubscription> recipientSubscriptions) {
        // True when the list has at least two entries, counting the private one. For example,
        // [phone A, private P] gives true, while [private P] alone gives false and leaves every
        // row uncheckable.
        boolean z = recipientSubscriptions.size() > 1;
        PreferenceCategory phoneNumberCategory = (PreferenceCategory) findPreference(KEY_PHONE_NUMBER_CATEGORY);
        if (phoneNumberCategory != null) {
            // Clearing first makes repeated calls rebuild the rows rather than append to them.
            phoneNumberCategory.removeAll();
        }
        List<RecipientSubscription> arrayList = new ArrayList<>();
        for (RecipientSubscription recipientSubscription : recipientSubscriptions) {
            // Only phone-number sources are kept here; entries that are neither a phone number nor
            // private are never shown.
            if (recipientSubscription.getSubscription().getPhoneNumberSource().isPhoneNumber()) {
                arrayList.add(recipientSubscription);
            }
        }
        if (!arrayList.isEmpty()) {
            for (RecipientSubscription recipientSubscription : arrayList) {
                createPreference(recipientSubscription, z);
            }
        } else if (getViewModel().isDeviceUser()) {
            PreferenceCategory phoneNumberCategory2 = (PreferenceCategory) findPreference(KEY_PHONE_NUMBER_CATEGORY);
            if (phoneNumberCategory2 != null) {
                Context context = getPreferenceScreen().getContext();
                CheckBoxWithIconPreference checkBoxWithIconPreference = new CheckBoxWithIconPreference(context);
                Context titleContext = checkBoxWithIconPreference.getContext();
                checkBoxWithIconPreference.setTitle(titleContext != null ? titleContext.getString(R.string.setting_phone_number) : null);
                checkBoxWithIconPreference.setVisible(true);
                checkBoxWithIconPreference.setEnabled(false);
                Context summaryContext = checkBoxWithIconPreference.getContext();
                checkBoxWithIconPreference.setSummary(summaryContext != null ? summaryContext.getString(R.string.setting_contact_number_unknown) : null);
                checkBoxWithIconPreference.setThumbnail(String.valueOf(checkBoxWithIconPreference.getSummary()));
                phoneNumberCategory2.addPreference(checkBoxWithIconPreference);
            }
        }
        // Exactly one private number entry is expected and is always listed.
        RecipientSubscription privateSubscription = null;
        // i marks whether a private entry was found. A second one throws IllegalArgumentException
        // and none throws NoSuchElementException. These checks run after the phone rows were
        // added, so a throw leaves those rows in place.
        int i = 0;
        for (RecipientSubscription recipientSubscription : recipientSubscriptions) {
            if (recipientSubscription.getSubscription().getPhoneNumberSource().isPrivateNumber()) {
                if (i != 0) {
                    throw new IllegalArgumentException("Collection contains more than one matching element.");
                }
                i = 1;
                privateSubscription = recipientSubscription;
            }
        }
        if (i == 0) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        // The private row is added last, after any phone or placeholder rows.
        createPreference(privateSubscription, z);
    }

    /**
     * Ticks the row whose hashed number equals subscribedHashedPhoneNumber and unticks the others,
     * finding each row by its raw phone number; a null list does nothing. The comparison is
     * null-aware, so a null hash matches only subscriptions whose hashed number is also null.
     */
    public final void setSubscribedHashedPhoneNumber(List<RecipientSubscription> list, String subscribedHashedPhoneNumber) {
        if (list != null) {
            for (RecipientSubscription recipientSubscription : list) {
                CheckBoxWithIconPreference checkBoxWithIconPreference = (CheckBoxWithIconPreference) findPreference(recipientSubscription.getSubscription().getPhoneNumber());
                if (checkBoxWithIconPreference != null) {
                    checkBoxWithIconPreference.setChecked(Intrinsics.areEqual(subscribedHashedPhoneNumber, recipientSubscription.getSubscription().getHashedPhoneNumber()));
                }
            }
        }
    }

    public final void showUnavailableNumberDialog(Context context, String phoneNumber) {
        AlertDialog.Builder title = new AlertDialog.Builder(context).setTitle(R.string.error_unavailable_number);
        String string = context.getString(R.string.error_unavailable_number_desc);
        // The description string is a format pattern with the phone number as its only argument.
        String format = String.format(string, Arrays.copyOf(new Object[]{phoneNumber}, 1));
        AlertDialog create = title.setMessage(format).setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                ContactNumberPreferenceFragment.cancelDialog(dialogInterface, i);
            }
        }).create();
        // The reference is kept for getUnavailablePhoneNumber and onDestroyView.
        this.dialog = create;
        if (create != null) {
            create.show();
        }
    }

    /**
     * Handler for the OK button: cancel() closes the dialog, so isShowing turns false.
     */
    private static final void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
