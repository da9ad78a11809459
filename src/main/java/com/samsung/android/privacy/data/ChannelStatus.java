/*
 * Channel lifecycle states, stored as their constant names.
 */
package com.samsung.android.privacy.data;

public enum ChannelStatus {
    PENDING,
    ACTIVE,
    EXITED,
    EXITED_BY_OTHER,
    EXPIRED,
    DESTROYED
}
