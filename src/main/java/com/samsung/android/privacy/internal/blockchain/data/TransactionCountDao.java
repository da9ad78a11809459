/*
 * Declares a transaction count lookup for one channel and public key.
 */
package com.samsung.android.privacy.internal.blockchain.data;

public interface TransactionCountDao {
    int get(String channelId, String publicKey);
}
