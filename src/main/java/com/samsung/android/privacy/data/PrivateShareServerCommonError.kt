/*
 * Gson-mapped server error body whose code and message default to empty strings when absent.
 */
package com.samsung.android.privacy.data

import com.google.gson.annotations.SerializedName

data class PrivateShareServerCommonError(
    @SerializedName("code") val code: String = "",
    @SerializedName("message") val message: String = "",
)
