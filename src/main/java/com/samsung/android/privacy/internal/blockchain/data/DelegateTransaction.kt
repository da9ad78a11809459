/*
 * A transaction tied to a channel and an address. Gson serializes and deserializes it using the
 * property names as JSON keys, since none of them carry @SerializedName.
 */
package com.samsung.android.privacy.internal.blockchain.data

import com.google.gson.Gson

data class DelegateTransaction(
    val channelId: String,
    val address: String,
    val transaction: Transaction
) {
    fun serialize(): String {
        return Gson().toJson(this)
    }

    companion object {
        fun deserialize(data: String): DelegateTransaction {
            return Gson().fromJson(data, DelegateTransaction::class.java)
        }
    }
}
