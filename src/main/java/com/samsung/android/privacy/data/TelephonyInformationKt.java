/*
 * Filters a list of TelephonyInformation down to usable entries: a phone number present, network
 * status present, signal level above zero and in service.
 */
package com.samsung.android.privacy.data;

import java.util.List;
import java.util.stream.Collectors;

public final class TelephonyInformationKt {

    public static final List<TelephonyInformation> getValidTelephonyInformations(List<TelephonyInformation> list) {
        // Keeps input order in a new list; a level of 0 excludes an entry even when it is in
        // service.
        return list.stream()
                .filter(it -> it.getPhoneNumber() != null
                        && it.getNetworkStatus() != null
                        && it.getNetworkStatus().getSignalStrengthLevel() > 0
                        && it.getNetworkStatus().isInService())
                .collect(Collectors.toList());
    }
}
