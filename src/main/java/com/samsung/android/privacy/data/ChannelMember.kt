/*
 * Groups a channel with the list of its members.
 */
package com.samsung.android.privacy.data

data class ChannelMember(
    val channel: Channel,
    val members: List<Member>
)
