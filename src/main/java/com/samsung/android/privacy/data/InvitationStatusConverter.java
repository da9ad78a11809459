/*
 * Maps InvitationStatus to and from its constant name; valueOf throws IllegalArgumentException on
 * an unknown name, and both directions reject null.
 */
package com.samsung.android.privacy.data;

import kotlin.jvm.internal.Intrinsics;

public final class InvitationStatusConverter {
    public final InvitationStatus convert(String invitationStatus) {
        Intrinsics.checkNotNullParameter(invitationStatus, "invitationStatus");
        return InvitationStatus.valueOf(invitationStatus);
    }

    public final String convert(InvitationStatus invitationStatus) {
        Intrinsics.checkNotNullParameter(invitationStatus, "invitationStatus");
        return invitationStatus.name();
    }
}
