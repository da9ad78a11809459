/*
 * A proposed block sent from one address to a target address.
 */
package com.samsung.android.privacy.internal.blockchain.light.data

import com.samsung.android.privacy.internal.blockchain.data.Block

data class ProposeBlock(
    val address: String,
    val targetAddress: String,
    val block : Block
)
