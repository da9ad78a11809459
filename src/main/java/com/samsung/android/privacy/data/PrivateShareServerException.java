/*
 * Exception for a server failure that carries a non-null string result code, read through
 * getResultCode, on top of the int code and message passed to RemoteClientException. Each of the
 * four constructors first hands its code, message and cause to the matching RemoteClientException
 * constructor. Only then does it reject a null resultCode with the Kotlin null check.
 */
package com.samsung.android.privacy.data;

import kotlin.jvm.internal.Intrinsics;

public final class PrivateShareServerException extends RemoteClientException {
    private final String resultCode;

    public PrivateShareServerException(int code, String resultCode, String message) {
        super(code, message);
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        this.resultCode = resultCode;
    }

    public final String getResultCode() {
        return this.resultCode;
    }

    public PrivateShareServerException(int code, String resultCode, String message, Throwable cause) {
        super(code, message, cause);
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        this.resultCode = resultCode;
    }

    public PrivateShareServerException(int code, String resultCode, String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(code, message, cause, enableSuppression, writableStackTrace);
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        this.resultCode = resultCode;
    }

    /**
     * This form takes no message; only the code, result code and cause are given.
     */
    public PrivateShareServerException(int code, String resultCode, Throwable cause) {
        super(code, cause);
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        this.resultCode = resultCode;
    }
}
