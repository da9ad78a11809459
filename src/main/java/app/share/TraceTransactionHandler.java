/*
 * Transaction callback that only logs the channel id and result at debug level. The transaction
 * itself is not read, and nothing is stored or returned.
 */
package app.share;

import app.di.Logger;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;

public final class TraceTransactionHandler implements TransactionCallback {
    public static final Companion Companion = new Companion();

    public TraceTransactionHandler() {
    }

    @Override
    public void onTransaction(
            String channelId,
            Transaction transaction,
            Object result) {

        Logger.debug(Logger.INSTANCE, "TraceTransactionHandler", "onReceive channelId(" + channelId + "), " + result, null, 4, null);
    }

    public static final class Companion {
        public Companion() {
        }
    }

}
