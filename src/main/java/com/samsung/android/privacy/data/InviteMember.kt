/*
 * Holds one member invite's key, signature and hashed numbers, converted to and from JSON with
 * plain Gson.
 */
package com.samsung.android.privacy.data

import com.google.gson.Gson

data class InviteMember(
    val invitationId: String,
    val masterPublicKey: String,
    val name: String,
    val hashedPhoneNumber: String,
    val toHashedPhoneNumber: String,
    val requestTime: Long,
    var publicKeySignature: String,
    val version: Int = VERSION
) {
    fun serialize(): String {
        return Gson().toJson(this)
    }

    companion object {
        /**
         * Default for version, so new instances serialize version 2 unless given another.
         */
        private const val VERSION = 2

        fun deserialize(data: String): InviteMember {
            return Gson().fromJson(data, InviteMember::class.java)
        }
    }
}
