/*
 * Holds a member's reply to a channel invitation and converts it to and from JSON with Gson.
 * Replies built in code default to version 2 and to doesNonSamsungDeviceExist true.
 */
package com.samsung.android.privacy.data

import com.google.gson.Gson

data class InviteMemberResponse(
    val invitationId: String,
    val hashedPhoneNumber: String,
    val toHashedPhoneNumber: String,
    val lastPhoneNumberDigits: String,
    val address: String,
    val publicKey: String,
    var publicKeySignature: String,
    var isAccept: Boolean,
    val guestPhoneNumber: String? = null,
    val version: Int = VERSION,
    val doesNonSamsungDeviceExist: Boolean = true
) {
    fun serialize(): String = Gson().toJson(this)

    companion object {
        private const val VERSION = 2

        // Gson fills fields from the JSON keys without calling the constructor, so a missing key
        // yields null, 0 or false rather than the Kotlin default.
        fun deserialize(data: String): InviteMemberResponse =
            Gson().fromJson(data, InviteMemberResponse::class.java)
    }
}
