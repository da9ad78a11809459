/*
 * Holds one invitation's identity, keys, status and shared-file details, and turns it into JSON
 * and back with Gson, registering UriSerializer and UriDeserializer for Uri so thumbnailUri goes
 * through those adapters.
 */
package com.samsung.android.privacy.data

import android.net.Uri
import com.google.gson.GsonBuilder

data class Invitation(
    val id: String,
    val hostName: String,
    val attenderName: String,
    val hashedPhoneNumber: String,
    val requestTime: Long,
    val masterPublicKey: String,
    var publicKeySignature: String,
    var shareId: String? = null,
    var encryptedKey: String? = null,
    var thumbnailUri: Uri? = null,
    var status: InvitationStatus = InvitationStatus.NONE,
    var acceptingTime: Long? = null,
    var sharedFileUris: String? = null,
    var sharedFileExpirationDate: Long? = null,
    val ownerNumber: String,
) {

    /**
     * Joins id, hashedPhoneNumber and ownerNumber with no separator, so id "7", hash "h1" and
     * owner "o9" give "7h1o9".
     */
    fun getInvitationUniqueId() = "$id$hashedPhoneNumber$ownerNumber"

    fun isSender(): Boolean {
        // True only when shareId is neither null nor empty.
        return !shareId.isNullOrEmpty()
    }

    fun serialize(): String {
        val gson = GsonBuilder()
            .registerTypeAdapter(Uri::class.java, UriSerializer())
            .create()
        return gson.toJson(this)
    }

    companion object {
        fun deserialize(data: String): Invitation {
            val gson = GsonBuilder()
                .registerTypeAdapter(Uri::class.java, UriDeserializer())
                .create()
            return gson.fromJson(data, Invitation::class.java)
        }
    }
}
