/*
 * Holds a delegated transaction reply's channel id and status, and converts it to and from JSON
 * with Gson through serialize and the companion deserialize.
 */
package com.samsung.android.privacy.internal.blockchain.data

import com.google.gson.Gson

internal data class DelegateTransactionResponse(
        val channelId: String,
        val status: Status
) {

    fun serialize(): String = Gson().toJson(this)

    companion object {
        fun deserialize(data: String): DelegateTransactionResponse = Gson().fromJson(
                data, DelegateTransactionResponse::class.java
        )
    }

    enum class Status {
        INVALID_VERSION
    }
}
