/*
 * Gson model of a block header with one- or two-letter JSON keys, plus a Status enum that maps the
 * strings "COMMIT" and "PENDING". blockIndex and status are marked transient, so Gson neither
 * writes nor reads them. After parsing they hold 0 and PENDING until other code sets them.
 */
package com.samsung.android.privacy.internal.blockchain.data

import com.google.gson.annotations.SerializedName

data class BlockHeader(
    @SerializedName("h") val hash: String,
    @SerializedName("c") val channelId: String,
    @SerializedName("he") val height: Long,
    @SerializedName("p") val previousBlockHash: String,
    @SerializedName("pk") val publicKey: String,
    @SerializedName("w") val worldStateHash: String,
    @SerializedName("e") val extra: String? = null,
    @SerializedName("s") val signatureOfWriter: String
) {
    enum class Status(val status: String) {
        COMMIT(BLOCK_STATUS_COMMIT),
        PENDING(BLOCK_STATUS_PENDING);

        companion object {
            /**
             * Does a linear, case-sensitive scan, so "COMMIT" returns COMMIT and "commit" throws
             * IllegalArgumentException.
             */
            fun getStatus(status: String): Status {
                Status.values().forEach {
                    if (it.status == status) {
                        return it
                    }
                }

                throw IllegalArgumentException("$status is not support type")
            }
        }
    }

    @Transient
    var blockIndex: Long = 0
    @Transient var status: Status = Status.PENDING

    companion object {
        const val BLOCK_STATUS_COMMIT = "COMMIT"
        const val BLOCK_STATUS_PENDING = "PENDING"

        const val GENESIS_BLOCK_HEIGHT: Long = 0
        /**
         * This value is one below GENESIS_BLOCK_HEIGHT.
         */
        const val EMPTY_BLOCK_HEIGHT: Long = -1
    }
}
