/*
 * Carries the channel and public key of a departing member, converted to and from JSON with Gson.
 */
package com.samsung.android.privacy.data

import com.google.gson.Gson

data class LeaveChannel(val channelId: String, val publicKey: String) {
    fun serialize(): String = Gson().toJson(this)

    companion object {
        fun deserialize(data: String): LeaveChannel = Gson().fromJson(data, LeaveChannel::class.java)
    }
}
