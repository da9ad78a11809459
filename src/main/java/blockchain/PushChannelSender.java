/*
 * Sends delegate transactions and their responses to a recipient over a PushChannel as
 * high-priority messages. Each method logs at debug level, adds the recipient and full payload to
 * the log only when verbose logging is on, and then hands the serialized object to the channel.
 * The message type is set to the matching PushMessageType name. PushChannelListener compares
 * incoming types against these same names, so renaming a constant breaks the receiving side.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.DelegateTransaction;
import com.samsung.android.privacy.internal.blockchain.data.DelegateTransactionResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.channel.PushChannel;

public final class PushChannelSender {

    public static final Companion Companion = new Companion(null);
    public final PushChannel pushChannel;

    public PushChannelSender(PushChannel pushChannel) {
        Intrinsics.checkNotNullParameter(pushChannel, "pushChannel");
        this.pushChannel = pushChannel;
    }

    public final void sendDelegateTransaction(String to, DelegateTransaction delegateTransaction) {
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(delegateTransaction, "delegateTransaction");
        BlockchainLogger logger = BlockchainLogger.INSTANCE;
        BlockchainLogger.debug$default(logger, "PushChannelSender", delegateTransaction.getChannelId(), "sendDelegateTransaction", null, 8, null);
        if (logger.isLoggable()) {
            BlockchainLogger.verbose$default(logger, "PushChannelSender", delegateTransaction.getChannelId(), "to: " + to + ", data: " + delegateTransaction, null, 8, null);
        }
        // The type and the priority are both sent as enum name strings rather than enum values.
        // The recipient is passed through unchanged, and the payload is whatever serialize
        // returns.
        PushChannel.PushChannelSupport.send$default(this.pushChannel, PushMessageType.DELEGATE_TRANSACTION.name(), to, delegateTransaction.serialize(), PushChannel.Priority.HIGH.name(), 0L, null, 48, null);
    }

    /**
     * Mirrors sendDelegateTransaction except for the message type and the payload class.
     */
    public final void sendDelegateTransactionResponse(String to, DelegateTransactionResponse delegateTransactionResponse) {
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(delegateTransactionResponse, "delegateTransactionResponse");
        BlockchainLogger logger = BlockchainLogger.INSTANCE;
        BlockchainLogger.debug$default(logger, "PushChannelSender", delegateTransactionResponse.getChannelId(), "sendDelegateTransactionResponse", null, 8, null);
        if (logger.isLoggable()) {
            BlockchainLogger.verbose$default(logger, "PushChannelSender", delegateTransactionResponse.getChannelId(), "to: " + to + ", data: " + delegateTransactionResponse, null, 8, null);
        }
        PushChannel.PushChannelSupport.send$default(this.pushChannel, PushMessageType.DELEGATE_TRANSACTION_RESPONSE.name(), to, delegateTransactionResponse.serialize(), PushChannel.Priority.HIGH.name(), 0L, null, 48, null);
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * The constant names are the values sent in the push type field, and the receiver compares
     * their text, not their order.
     */
    public enum PushMessageType {
        DELEGATE_TRANSACTION,
        DELEGATE_TRANSACTION_RESPONSE
    }
}
