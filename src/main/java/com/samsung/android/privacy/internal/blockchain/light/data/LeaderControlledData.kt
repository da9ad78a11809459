/*
 * Pairs a channel and an address with a next index that defaults to zero.
 */
package com.samsung.android.privacy.internal.blockchain.light.data

data class LeaderControlledData(
    val channelId : String,
    val address : String,
    val nextIndex : Long = 0
)
