/*
 * Gson-mapped response that carries back a single token string.
 */
package com.samsung.android.privacy.data

import com.google.gson.annotations.SerializedName

data class AuthorizeDeviceResponse(
    @SerializedName("token") val token: String
)
