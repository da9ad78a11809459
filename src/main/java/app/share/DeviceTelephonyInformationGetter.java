/*
 * Collects per-SIM telephony details for each active subscription. getTelephonyInformation walks
 * the active subscriptions. getInformation skips invalid ids, subscriptions without a manager and
 * SIMs that are not ready. createInformation builds each record from a subscription-bound
 * TelephonyManager: SIM and IMS phone numbers, SIM country, network status and device settings
 * from system settings. Records are sorted by slot index. Most failures are logged and yield null,
 * a skipped record or an empty list.
 */
package app.share;

import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import app.di.Logger;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.samsung.android.privacy.data.TelephonyInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class DeviceTelephonyInformationGetter implements TelephonyInfoProvider {
    public static final Companion companion = new Companion(null);
    public final ContentResolver contentResolver;
    public final ImsPhoneNumberProvider imsNumberGetter;
    public final PhoneNumberUtil phoneNumberUtil;
    public static final String preferredNetworkModeKey = "preferred_network_mode";
    public final SubscriptionManager subscriptionManager;
    public final TelephonyManager telephonyManager;
    // Indexed by SIM slot
    public static final String[] voiceCallTypeKeys = {"voicecall_type", "voicecall_type2"};

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * imsPhoneNumberProvider may be null; then only the SIM line number is reported.
     */
    public DeviceTelephonyInformationGetter(TelephonyManager telephonyManager, SubscriptionManager subscriptionManager, ImsPhoneNumberProvider imsPhoneNumberProvider, ContentResolver contentResolver, PhoneNumberUtil phoneNumberUtil) {
        this.telephonyManager = telephonyManager;
        this.subscriptionManager = subscriptionManager;
        this.imsNumberGetter = imsPhoneNumberProvider;
        this.contentResolver = contentResolver;
        this.phoneNumberUtil = phoneNumberUtil;
    }

    public final TelephonyInformation createInformation(TelephonyManager manager, SubscriptionInfo subscriptionInfo) {
        int simSlotIndex = subscriptionInfo.getSimSlotIndex();
        String simCountryIso = manager.getSimCountryIso();
        Locale locale = Locale.ROOT;
        // The country ISO is upper-cased with the root locale before it is used for parsing
        // numbers and for SimInformation.
        String upperCase = simCountryIso.toUpperCase(locale);
        ServiceState serviceState = manager.getServiceState();
        SignalStrength signalStrength;
        // In service when the service state is 0 (STATE_IN_SERVICE), carrier known when the
        // carrier id is not -1, and level 0 when no signal strength is reported; SimInformation
        // carries only the upper-cased country.
        return new TelephonyInformation(simSlotIndex, subscriptionInfo.getSubscriptionId(), getPhoneNumbers(simSlotIndex, manager, upperCase), new TelephonyInformation.SimInformation(null, null, upperCase), new TelephonyInformation.NetworkStatus((serviceState == null || serviceState.getState() != 0) ? false : true, manager.getSimCarrierId() != -1, (signalStrength = manager.getSignalStrength()) != null ? signalStrength.getLevel() : 0), getDeviceSetting(simSlotIndex));
    }

    /**
     * Returns null on any exception, such as a missing voice call type setting, a slot index
     * outside voiceCallTypeKeys or a missing per-slot value. voiceCallTypeZero is true only when
     * the slot's setting equals 0.
     */
    public final TelephonyInformation.DeviceSetting getDeviceSetting(int slotIndex) {
        try {
            boolean voiceCallTypeZero = false;
            if (Settings.System.getInt(this.contentResolver, voiceCallTypeKeys[slotIndex]) == 0) {
                voiceCallTypeZero = true;
            }
            String string = Settings.Global.getString(this.contentResolver, preferredNetworkModeKey);
            // Stays -1 when the network mode value does not parse as an integer.
            int networkMode = -1;
            // Multi-SIM devices store one comma-separated value per slot
            if (StringsKt.contains(string, ",", false)) {
                // Example: 9,10 for slot 1 splits to 10 and gives 10; a non-number entry leaves
                // -1.
                Integer value = StringsKt.toIntOrNull((String) StringsKt.split(string, new String[]{","}, false, 0).get(slotIndex));
                if (value != null) {
                    networkMode = value.intValue();
                }
            } else {
                Integer value = StringsKt.toIntOrNull(string);
                if (value != null) {
                    networkMode = value.intValue();
                }
            }
            return new TelephonyInformation.DeviceSetting(voiceCallTypeZero, networkMode);
        } catch (Exception e) {
            Logger.info$default(Logger.INSTANCE, "DeviceTelephonyInformationGetter", "Cannot get device settings: " + e.getMessage(), (Throwable) null, 4, (Object) null);
            return null;
        }
    }

    /**
     * The SIM line number comes first, then the IMS number when a provider is set. Each is kept
     * only if it parses, so the list may hold zero, one or two entries.
     */
    public final List<TelephonyInformation.PhoneNumber> getPhoneNumbers(int slotIndex, TelephonyManager manager, String countryIso) {
        List<TelephonyInformation.PhoneNumber> list = new ArrayList<>();
        String simNumber = formatPhoneNumber(manager.getLine1Number(), countryIso);
        if (simNumber != null) {
            list.add(new TelephonyInformation.PhoneNumber(simNumber, TelephonyInformation.PhoneNumberSource.SIM));
        }
        ImsPhoneNumberProvider imsPhoneNumberProvider = this.imsNumberGetter;
        if (imsPhoneNumberProvider != null) {
            String imsNumber = imsPhoneNumberProvider.getPhoneNumber(slotIndex);
            if (imsNumber != null) {
                String formattedImsNumber = formatPhoneNumber(imsNumber, countryIso);
                if (formattedImsNumber != null) {
                    list.add(new TelephonyInformation.PhoneNumber(formattedImsNumber, TelephonyInformation.PhoneNumberSource.IMS));
                }
            }
        }
        return list;
    }

    @Override
    public List<TelephonyInformation> getTelephonyInformation() {
        try {
            // Any exception while listing or reading subscriptions is logged and yields an empty
            // list rather than partial results.
            List<SubscriptionInfo> activeSubscriptionInfoList = this.subscriptionManager.getActiveSubscriptionInfoList();
            List arrayList = new ArrayList();
            for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfoList) {
                TelephonyInformation information = getInformation(subscriptionInfo);
                if (information != null) {
                    arrayList.add(information);
                }
            }
            // Ascending slot index, so slot 0 comes first whatever order the subscriptions were
            // listed in.
            return CollectionsKt.sortedWith(arrayList, new SimSlotComparator());
        } catch (Exception e) {
            Logger.INSTANCE.error("DeviceTelephonyInformationGetter", "getAll(): " + e.getMessage(), e);
            return CollectionsKt.emptyList();
        }
    }

    public final TelephonyInformation getInformation(SubscriptionInfo subscriptionInfo) {
        TelephonyInformation telephonyInformation = null;
        // -1 is SubscriptionManager.INVALID_SUBSCRIPTION_ID.
        if (-1 == subscriptionInfo.getSubscriptionId()) {
            Logger.error$default(Logger.INSTANCE, "DeviceTelephonyInformationGetter", "INVALID_SUBSCRIPTION_ID", (Throwable) null, 4, (Object) null);
            return null;
        }
        // A manager bound to this subscription, so SIM state, numbers and status are read for this
        // SIM only.
        TelephonyManager subscriptionTelephonyManager = this.telephonyManager.createForSubscriptionId(subscriptionInfo.getSubscriptionId());
        if (subscriptionTelephonyManager != null) {
            // 5 = TelephonyManager.SIM_STATE_READY
            if (5 == subscriptionTelephonyManager.getSimState()) {
                telephonyInformation = createInformation(subscriptionTelephonyManager, subscriptionInfo);
            } else {
                Logger.info$default(Logger.INSTANCE, "DeviceTelephonyInformationGetter", subscriptionInfo.getSubscriptionId() + ", simstate is " + subscriptionTelephonyManager.getSimState(), (Throwable) null, 4, (Object) null);
            }
            return telephonyInformation;
        }
        Logger logger = Logger.INSTANCE;
        Logger.error$default(logger, "DeviceTelephonyInformationGetter", "TelephonyManager not found on subscription id " + subscriptionInfo.getSubscriptionId(), (Throwable) null, 4, (Object) null);
        return null;
    }

    // Returns the number as country code followed by national number, or null if it can't be parsed
    public final String formatPhoneNumber(String number, String countryIso) {
        try {
            Phonenumber.PhoneNumber phoneNumber = this.phoneNumberUtil.parse(number, countryIso);
            // Example: country code 1 and national number 2025550123 give 12025550123, with no
            // plus sign or separators.
            return "" + phoneNumber.getCountryCode() + phoneNumber.getNationalNumber();
        } catch (Exception e) {
            Logger.info$default(Logger.INSTANCE, "DeviceTelephonyInformationGetter", e.getMessage() + ": Invalid phone number " + number + ", " + countryIso, (Throwable) null, 4, (Object) null);
            return null;
        }
    }
}
