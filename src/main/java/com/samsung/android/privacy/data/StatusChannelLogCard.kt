/*
 * Splits ChannelLogCard entries into two lists: active ones and expired ones.
 */
package com.samsung.android.privacy.data

data class StatusChannelLogCard(
        val activeChannelLogCards: List<ChannelLogCard>,
        val expiredChannelLogCards: List<ChannelLogCard>
)
