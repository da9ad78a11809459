/*
 * Carries one block from a leader to a follower, together with the previous block height and
 * commit index. Short serialized names keep the JSON small.
 */
package com.samsung.android.privacy.internal.blockchain.light.data

import com.google.gson.annotations.SerializedName
import com.samsung.android.privacy.internal.blockchain.data.Block

data class AppendBlock(
    @SerializedName("id")
    val channelId : String,
    @SerializedName("la")
    val leaderAddress : String,
    @SerializedName("ta")
    val followerAddress : String,
    @SerializedName("ph")
    val previousBlockHeight : Long,
    @SerializedName("ci")
    val commitIndex : Long,
    @SerializedName("b")
    val block : Block
)
