/*
 * Declares the operations on pooled transactions: inserting one, reading them by channel, by
 * channel and public key, or all at once, updating, removing, and picking the oldest.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import java.util.List;

public interface PooledTransactionDao {

    void insert(PooledTransaction pooledTransaction);

    List<PooledTransaction> get(String channelId);

    List<PooledTransaction> get();

    PooledTransaction get(String channelId, String publicKey);

    PooledTransaction get(String channelId, String publicKey, long threshold);

    void update(String transactionHash, Long blockHash);

    void remove(String blockHash);

    void remove(String blockHash, String transactionHash);

    List<PooledTransaction> getOldestTransactions(List<String> attachments);
}
