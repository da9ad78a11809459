/*
 * Groups a channel with its members and its list of file log cards.
 */
package com.samsung.android.privacy.data

data class ChannelLogCard(
    val channel: Channel,
    val members: List<Member>,
    val logCard: List<FileLogCard>
)
