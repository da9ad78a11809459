/*
 * Describes one phone number with its hashed form, its source, the SIM country code, an
 * availability flag and the SIM slot index.
 */
package com.samsung.android.privacy.data

data class Subscription(
        val hashedPhoneNumber: String,
        val phoneNumber: String,
        val phoneNumberSource: TelephonyInformation.PhoneNumberSource,
        val simCountryCode: String,
        val isAvailable: Boolean,
        val simSlotIndex: Int
) {
    /**
     * Secondary constructor for when no slot is given; it sets simSlotIndex to -1.
     */
    constructor(
            hashedPhoneNumber: String,
            phoneNumber: String,
            phoneNumberSource: TelephonyInformation.PhoneNumberSource,
            simCountryCode: String,
            isAvailable: Boolean
    ) : this(hashedPhoneNumber, phoneNumber, phoneNumberSource, simCountryCode, isAvailable, -1)
}
