/*
 * Channel record holding its key, status and activity time. lastActiveTime and the non-Samsung
 * flag can change after creation, and the flag defaults to false.
 */
package com.samsung.android.privacy.data

data class Channel(
    val id: String,

    val index: Int,

    val publicKey: String,

    val status: ChannelStatus,

    var lastActiveTime: Long,

    var doesNonSamsungDeviceExist: Boolean = false
) {
    companion object {
        public const val COLUMN_CHANNEL_ID = "channel_id"
    }
}
