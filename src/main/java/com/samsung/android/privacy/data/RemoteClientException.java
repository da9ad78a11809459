/*
 * Checked exception that carries an integer response code along with the usual message and cause.
 * Every constructor sets the code, and getResponseCode returns it as given.
 */
package com.samsung.android.privacy.data;

public class RemoteClientException extends Exception {

    private final int responseCode;

    public RemoteClientException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public RemoteClientException(int responseCode, String message, Throwable cause) {
        super(message, cause);
        this.responseCode = responseCode;
    }

    /**
     * Passes the suppression and stack-trace flags straight to Exception; with writableStackTrace
     * false, no stack is captured.
     */
    public RemoteClientException(int responseCode, String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
        this.responseCode = responseCode;
    }

    public RemoteClientException(int responseCode, Throwable cause) {
        super(cause);
        this.responseCode = responseCode;
    }

    public final int getResponseCode() {
        return responseCode;
    }
}
