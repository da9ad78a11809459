/*
 * Checks a delegate transaction response after logging it, and turns one status, INVALID_VERSION,
 * into a checked exception that keeps the channel id; every other status returns normally. The
 * status alone is always logged at debug level, but the whole response is logged only when verbose
 * logging is enabled, because its toString may be long.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.DelegateTransactionResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DelegateTransactionResponseHandler {

    public static final Companion Companion = new Companion(null);
    
    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final void handle(DelegateTransactionResponse delegateTransactionResponse) throws DelegateTransactionResponseException {
        Intrinsics.checkNotNullParameter(delegateTransactionResponse, "delegateTransactionResponse");
        BlockchainLogger logger = BlockchainLogger.INSTANCE;
        if (logger.isLoggable()) {
            BlockchainLogger.verbose$default(logger, "DelegateTransactionResponseHandler", delegateTransactionResponse.getChannelId(), "onDelegateTransactionResponse() " + delegateTransactionResponse, null, 8, null);
        }
        BlockchainLogger.debug$default(logger, "DelegateTransactionResponseHandler", delegateTransactionResponse.getChannelId(), "onDelegateTransactionResponse() " + delegateTransactionResponse.getStatus(), null, 8, null);
        // Only INVALID_VERSION fails. The exception message repeats the status, and the channel id
        // is carried in a separate field so a catcher can tell which channel to act on.
        if (delegateTransactionResponse.getStatus() == DelegateTransactionResponse.Status.INVALID_VERSION) {
            throw new DelegateTransactionResponseException("onDelegateTransactionResponse() " + delegateTransactionResponse.getStatus(), delegateTransactionResponse.getChannelId());
        }
    }

    /**
     * A checked exception that carries the channel id of the failing response; the constructor
     * rejects a null id.
     */
    public static final class DelegateTransactionResponseException extends Exception {
        public final String channelId;
        public DelegateTransactionResponseException(String message, String channelId) {
            super(message);
            Intrinsics.checkNotNullParameter(channelId, "channelId");
            this.channelId = channelId;
        }

        public final String getChannelId() {
            return this.channelId;
        }
    }
}
