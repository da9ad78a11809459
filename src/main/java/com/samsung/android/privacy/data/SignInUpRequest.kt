/*
 * Sign-in/up payload with a nested privacy-notice agreement.
 */
package com.samsung.android.privacy.data

import androidx.annotation.Keep

@Keep
data class SignInUpRequest(
    val fcmId: String,
    @Transient val versionCode: Int
){
    /**
     * Serializers that skip transient fields, as Gson does by default, emit versionCode only
     * inside this nested object.
     */
    val privacyNoticeAgreement = PrivacyNoticeAgreement(versionCode)

    @Keep
    data class PrivacyNoticeAgreement(
        val versionCode: Int
    )
}
