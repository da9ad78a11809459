/*
 * Possible states of an invitation, with a separate constant for each kind of failure.
 */
package com.samsung.android.privacy.data;

public enum InvitationStatus {
    NONE,
    FAILED,
    FAILED_NOT_REGISTER_USER,
    DENY_FAILED,
    ACCEPT_FAILED,
    ACCEPTING,
    ACCEPTED,
    EXPIRED
}
