/*
 * Receives member transaction callbacks and only writes a debug log line with the channel id and
 * the transaction status. The result argument is checked for null but is not otherwise used.
 */
package app.share;

import com.samsung.android.privacy.internal.blockchain.data.Transaction;

import app.di.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Transaction callback handler for member transactions.
 * <p>
 * Logs the channel and the status of each received transaction.
 */
public final class MemberTransactionHandler implements TransactionCallback {
    public static final Companion Companion = new Companion(null);

    @Override
    public void onTransaction(String channelId, Transaction transaction, Object result) {
        // These checks make a null argument fail before anything is logged.
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        Intrinsics.checkNotNullParameter(result, "result");
        Logger.debug(Logger.INSTANCE, "MemberTransactionHandler", "onReceive channelId(" + channelId + "), " + transaction.getStatus(), null, 4, null);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
