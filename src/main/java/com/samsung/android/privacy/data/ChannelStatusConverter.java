package com.samsung.android.privacy.data;

/**
 * Maps ChannelStatus to and from its stored text by constant name.
 */
public final class ChannelStatusConverter {
    public final ChannelStatus convert(String channelStatus) {
        // valueOf throws IllegalArgumentException for text matching no constant and
        // NullPointerException for null.
        return ChannelStatus.valueOf(channelStatus);
    }

    public final String convert(ChannelStatus channelStatus) {
        return channelStatus.name();
    }
}
