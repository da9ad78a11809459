/*
 * Turns deep-link navigation data into a Bundle. toBundle starts from the generated argument
 * bundle for the destination and then adds every field under the companion keys, so a receiver can
 * read each one back by those constants.
 */
package com.samsung.android.privacy.data

import android.os.Bundle
import com.samsung.android.privacy.view.HomeAndHistoryTwoPaneFragmentArgs
import com.samsung.android.privateshare.R

data class DeepLinkArguments(
    val destinationId: Int,
    val ownerHashedNumber: String,
    val channelId: String? = null,
    val isOwner: Boolean = false,
    val doesNonSamsungDeviceExist: Boolean = false
) {
    /**
     * Returns null for any destination other than the two handled here, and in that case no keys
     * are added.
     */
    fun toBundle(): Bundle? {
        return when (destinationId) {
            R.id.historyFragment -> {
                // History arguments need a channel, so a null channelId throws here rather than
                // building an incomplete bundle.
                if (channelId == null) throw NullPointerException("channelId is null")
                DeepLinkArgumentsKt.createHistoryFragmentArgs(channelId, isOwner, doesNonSamsungDeviceExist).toBundle()
            }
            R.id.homeAndHistoryTwoPaneFragment -> {
                HomeAndHistoryTwoPaneFragmentArgs().toBundle()
            }
            else -> null
        }?.apply {
            putInt(KEY_DESTINATION_ID, this@DeepLinkArguments.destinationId)
            putString(KEY_OWNER_HASHED_NUMBER, this@DeepLinkArguments.ownerHashedNumber)
            putString(KEY_CHANNEL_ID, this@DeepLinkArguments.channelId)
            putBoolean(KEY_IS_OWNER_ID, this@DeepLinkArguments.isOwner)
            putBoolean(KEY_DOES_NON_SAMSUNG_DEVICE_EXIST, this@DeepLinkArguments.doesNonSamsungDeviceExist)
        }
    }

    companion object {
        const val KEY_DESTINATION_ID = "KEY_DESTINATION_ID"
        /**
         * The stored key text differs from the constant's name, so readers must use the constant
         * and not the literal.
         */
        const val KEY_OWNER_HASHED_NUMBER = "KEY_OWNER_NUMBER"
        const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"
        const val KEY_IS_OWNER_ID = "KEY_IS_OWNER_ID"
        const val KEY_DOES_NON_SAMSUNG_DEVICE_EXIST = "KEY_DOES_NON_SAMSUNG_DEVICE_EXIST"

        const val EMPTY_DESTINATION = -1
    }
}
