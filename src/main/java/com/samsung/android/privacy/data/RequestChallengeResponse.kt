/*
 * Wraps the single challenge string returned by a challenge request.
 */
package com.samsung.android.privacy.data

import com.google.gson.annotations.SerializedName

data class RequestChallengeResponse(
    @SerializedName("challenge") val challenge: String
)
