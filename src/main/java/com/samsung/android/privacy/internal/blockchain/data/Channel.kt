/*
 * Holds a channel id, and names the storage table "blockchain_channel".
 */
package com.samsung.android.privacy.internal.blockchain.data

data class Channel (val id: String) {
    companion object {
        const val TABLE_NAME = "blockchain_channel"
    }
}
