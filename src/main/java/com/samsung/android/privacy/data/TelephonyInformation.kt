/*
 * Bundles one SIM slot's telephony state: sourced phone numbers, SIM identifiers, optional network
 * status and device settings, with numbers ordered by source priority.
 */
package com.samsung.android.privacy.data

data class TelephonyInformation(
    val simSlotIndex: Int,
    val subscriptionId: Int,
    private val _phoneNumbers : List<PhoneNumber>,
    val simInformation: SimInformation,
    val networkStatus: NetworkStatus?,
    val deviceSetting: DeviceSetting?
) {

    /**
     * Ascending priority gives SIM (1), then IMS (2), then PRV (3); the sort is stable, so
     * same-source numbers keep input order.
     */
    val phoneNumbers : List<PhoneNumber> = _phoneNumbers.sortedBy { it.source.priority }

    /**
     * Recomputed on each read from the sorted list; null when no numbers exist.
     */
    var phoneNumber : String? = null
        get() = phoneNumbers.firstOrNull()?.number

    data class PhoneNumber(
        val number: String,
        val source: PhoneNumberSource
    )

    data class SimInformation(
        val iccId: String?,
        val imsi : String?,
        val countryIso: String
    )

    data class NetworkStatus(
        val isInService: Boolean,
        val isKnownCarrierId: Boolean,
        val signalStrengthLevel: Int,
    )

    data class DeviceSetting(
        val isVolteEnable: Boolean,
        val mobileNetworkMode: Int
    )

    enum class PhoneNumberSource(val priority : Int) {
        SIM(1),
        IMS(2),
        PRV(3);

        fun isPhoneNumber() : Boolean = this != PRV
        fun isPrivateNumber() : Boolean = this == PRV
    }

}
