/*
 * A reply to an append, giving success and the responder's last block height.
 */
package com.samsung.android.privacy.internal.blockchain.light.data

data class AppendBlockResponse(
    val result : Boolean,
    val channelId: String,
    val address : String,
    val lastBlockHeight : Long
)
