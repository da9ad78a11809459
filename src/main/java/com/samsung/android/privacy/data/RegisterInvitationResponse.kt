/*
 * Holds the server's tally of invitation registrations and the failure reason for each failed hash
 * ID.
 */
package com.samsung.android.privacy.data

import com.google.gson.annotations.SerializedName

data class RegisterInvitationResponse(
    val successCount: Int,
    val failureCount: Int,
    val failureDetails: List<FailureDetail>
) {
    /**
     * Gson reads the JSON key error into errorMessage.
     */
    data class FailureDetail(val hashId: String, @SerializedName("error") val errorMessage: String)
    enum class Error {
        DUPLICATE
    }
}
