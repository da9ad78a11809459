/*
 * Defines one callback that takes a channel id, a transaction and an untyped extra argument.
 */
package app.share;

import com.samsung.android.privacy.internal.blockchain.data.Transaction;

public interface TransactionCallback {
    void onTransaction(String channelId, Transaction transaction,Object obj);
}
