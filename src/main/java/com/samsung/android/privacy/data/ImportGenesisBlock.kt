/*
 * Packs an invitation's genesis Block with hashed phone numbers into Gson JSON and reads it back;
 * version defaults to 2.
 */
package com.samsung.android.privacy.data

import com.google.gson.Gson
import com.samsung.android.privacy.internal.blockchain.data.Block

internal data class ImportGenesisBlock(
        val invitationId: String,
        val hashedPhoneNumber: String,
        val toHashedPhoneNumber: String,
        val block: Block,
        val hostPhoneNumber: String? = null,
        val version: Int = VERSION) {
    companion object {
        private const val VERSION = 2

        /**
         * Gson skips Kotlin default values here, so JSON without a version field yields 0, not 2.
         */
        fun deserialize(data: String): ImportGenesisBlock {
            return Gson().fromJson(data, ImportGenesisBlock::class.java)
        }
    }

    fun serialize(): String {
        return Gson().toJson(this)
    }
}
