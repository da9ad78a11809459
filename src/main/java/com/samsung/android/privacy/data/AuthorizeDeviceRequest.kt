/*
 * Gson request body that sends certificate chains as strings, together with their issuer.
 */
package com.samsung.android.privacy.data

import com.google.gson.annotations.SerializedName

data class AuthorizeDeviceRequest(
    @SerializedName("certificateChains") val certificateChains: List<String>,
    @SerializedName("issuer") val issuer: String
)
