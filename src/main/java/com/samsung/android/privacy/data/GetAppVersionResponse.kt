/*
 * Models a version-check reply mapped by Gson: top-level version codes, a matching set for the
 * Android third-party build, and a policy of lifecycle durations and end-of-service flags.
 */
package com.samsung.android.privacy.data

import com.google.gson.annotations.SerializedName

internal data class GetAppVersionResponse(
        val version: String,
        val versionCode: Long,
        val mandatoryVersionCode: Long,
        val androidThirdparty: AndroidThirdparty,
        val policy: Policy
) {
    data class AndroidThirdparty(
            val version: String,
            val versionCode: Long,
            val mandatoryVersionCode: Long
    )

    data class Policy(
            val lifeCycles: Array<LifeCycle>,
            @SerializedName("android_eos_notice")
            val androidEosNotice: Boolean,
            @SerializedName("android_eos_start")
            val androidEosStart: Boolean
    )

    data class LifeCycle(
            val type: String,
            val duration: Int
    ) {
        enum class Type {
            INVITATION,
            CHANNEL
        }
    }
}
