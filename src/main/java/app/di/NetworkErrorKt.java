/*
 * Counts a throwable as a connection error only when it is a ConnectException or a
 * PrivateShareServerException; null gives false.
 */
package app.di;

import com.samsung.android.privacy.data.PrivateShareServerException;

import java.net.ConnectException;

public final class NetworkErrorKt {
    public static final boolean isConnectionError(Throwable th) {
        return (th instanceof ConnectException) || (th instanceof PrivateShareServerException);
    }
}
