/*
 * Pairs a channel id with a time value, both kept as plain fields.
 */
package com.samsung.android.privacy.data

data class ChannelEventTime(
    val channelId: String,
    val time: Long
)
