/*
 * Holds a transaction, its channel id and a mutable transmit time.
 */
package com.samsung.android.privacy.internal.blockchain.data

internal data class PooledTransaction(
        val channelId: String,
        val transaction: Transaction,
        var transmitTime: Long = 0
)
