/*
 * Holds a channel's consensus state, which starts as INITIALIZE and can change.
 */
package com.samsung.android.privacy.internal.blockchain.light.data

import consensus.StateController

data class ChannelMetadata(
    val channelId : String,
    var currentState : StateController.StateType = StateController.StateType.INITIALIZE,
)
