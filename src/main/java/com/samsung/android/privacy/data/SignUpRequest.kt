/*
 * Sign-up payload like the sign-in one but without hashId; transient versionCode reappears nested
 * in privacyNoticeAgreement.
 */
package com.samsung.android.privacy.data

internal data class SignUpRequest(
        val fcmId: String,
        @Transient val versionCode: Int
) {
    private val privacyNoticeAgreement = PrivacyNoticeAgreement(versionCode)

    data class PrivacyNoticeAgreement(val versionCode: Int)
}
