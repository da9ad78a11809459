/*
 * Sign-in request payload: versionCode is transient itself but is copied into the nested
 * privacyNoticeAgreement field.
 */
package com.samsung.android.privacy.data

internal data class SignInRequest(
        val hashId: String?,
        val fcmId: String,
        @Transient val versionCode: Int
) {
    private val privacyNoticeAgreement = PrivacyNoticeAgreement(versionCode)

    data class PrivacyNoticeAgreement(val versionCode: Int)
}
