/*
 * Grouping helper for ChannelStatus values that mark a channel as no longer active.
 */
package com.samsung.android.privacy.data;

public final class ChannelStatusKt {
    public static final boolean isInActive(ChannelStatus channelStatus) {
        // True for the four end states; PENDING, ACTIVE and null give false.
        return channelStatus == ChannelStatus.EXITED || channelStatus == ChannelStatus.EXITED_BY_OTHER || channelStatus == ChannelStatus.EXPIRED || channelStatus == ChannelStatus.DESTROYED;
    }
}
