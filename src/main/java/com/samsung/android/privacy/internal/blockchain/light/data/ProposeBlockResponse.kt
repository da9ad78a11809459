/*
 * Carries the reply to a block proposal: the responding address, the block it concerns, and a
 * Status that is either VALID or one of several rejection reasons.
 */
package com.samsung.android.privacy.internal.blockchain.light.data

import com.samsung.android.privacy.internal.blockchain.data.Block

internal data class ProposeBlockResponse(
    val address: String,
    val block: Block,
    val status: Status
) {
    internal enum class Status {
        NOT_SYNCHRONIZED_BLOCK_HEIGHT,
        INVALID_VERSION,
        NOT_SUPPORTED_VERSION,
        INVALID_BLOCK_HEIGHT,
        INVALID_WORLD_STATE,
        INVALID_SIGNATURE,
        INVALID,
        VALID
    }
}
