/*
 * Gson model of a block: a header and its transactions, stored under the short JSON keys "hd" and
 * "tx".
 */
package com.samsung.android.privacy.internal.blockchain.data

import com.google.gson.annotations.SerializedName

data class Block(
    @SerializedName("hd")
    val header: BlockHeader,

    @SerializedName("tx")
    val transactions: List<Transaction>
)
