/*
 * Models a transaction whose JSON keys are shortened by SerializedName, and whose hash is checked
 * at construction against one recomputed from its other fields.
 */
package com.samsung.android.privacy.internal.blockchain.data

import com.google.gson.annotations.SerializedName
import blockchain.Sha256Kt.sha256Base64

data class Transaction(
    @SerializedName("h") val hash: String,
    @SerializedName("n") val nonce: Long,
    @SerializedName("p") val publicKey: String,
    @SerializedName("v") val smartContractVersion: Long,
    @SerializedName("i") val smartContractId: Long,
    @SerializedName("f") val smartContractFunctionId: Long,
    @SerializedName("val") val smartContractValues: String? = null,
    @SerializedName("s") val signatureOfOwner: String? = null,
    @SerializedName("bi") var blockIndex: Long? = null
) {

    /**
     * Gson skips this field, so the execution status is not serialized.
     */
    @Transient
    var status = Status.NOT_EXECUTED

    companion object {
        const val COLUMN_TRANSACTION_HASH = "tx_hash"
        const val COLUMN_TRANSACTION_PUBLIC_KEY = "tx_publicKey"
        const val COLUMN_TRANSACTION_STATUS = "tx_status"

        const val DEFAULT_NONCE = -1L
    }

    init {
        // Construction throws IllegalArgumentException when the given hash differs from
        // calculateHash.
        require(hash == calculateHash()) { "hash invalidate" }
    }

    enum class Status {
        FAIL,
        SUCCESS,
        NOT_EXECUTED,
        ;

        companion object {
            fun getStatus(status: String): Status {
                // valueOf throws for any name not matching a constant exactly.
                return valueOf(status)
            }
        }
    }

    private fun calculateHash(): String {
        // Signature and block index are left out; key "k", nonce 1, ids 2, 3, 4 and null values
        // concatenate to "k1234".
        return sha256Base64(publicKey + nonce + smartContractVersion + smartContractId
                + smartContractFunctionId + (smartContractValues ?: ""))
    }
}
