/*
 * Classifies an invitation status as pending: it returns true for NONE, DENY_FAILED, ACCEPT_FAILED
 * and ACCEPTING, and false for every other status.
 */
package com.samsung.android.privacy.data;

import kotlin.jvm.internal.Intrinsics;

public final class InvitationStatusKt {

    public static final boolean isPending(InvitationStatus invitationStatus) {
        Intrinsics.checkNotNullParameter(invitationStatus, "<this>");
        return invitationStatus == InvitationStatus.NONE || invitationStatus == InvitationStatus.DENY_FAILED || invitationStatus == InvitationStatus.ACCEPT_FAILED || invitationStatus == InvitationStatus.ACCEPTING;
    }
}
