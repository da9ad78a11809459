/*
 * Tells whether a registration failure detail is a duplicate. It returns true only when the error
 * message exactly equals the name of Error.DUPLICATE, and a null message gives false.
 */
package com.samsung.android.privacy.data;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterInvitationResponseKt {
    public static final boolean isDuplicated(RegisterInvitationResponse.FailureDetail failureDetail) {
        Intrinsics.checkNotNullParameter(failureDetail, "<this>");
        return Intrinsics.areEqual(failureDetail.getErrorMessage(), RegisterInvitationResponse.Error.DUPLICATE.name());
    }
}
