/*
 * Synchronous contract for blockchain channel work: building, evaluating and submitting
 * transactions; creating, deleting, flushing and listing channels; and reading blocks, nonces,
 * pending transactions and a log. Only getLatestBlock declares checked exceptions.
 */
package com.samsung.android.privacy.data;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import kotlin.Pair;

public interface BlockchainServiceClient {
    /**
     * BlockchainServiceClientImpl names the fifth parameter chainId and forwards it in that
     * position.
     */
    Transaction buildTransaction(long nonce, String publicKey, long gasLimit, long
            gasPrice, long value, String data);

    /**
     * Two overloads. The Block form is passed through as is, while BlockchainServiceClientImpl
     * signs the Transaction form first.
     */
    void createChannel(String channelId, String hdPath, Block block);

    void createChannel(String channelId, String hdPath, Transaction transaction);

    void deleteChannel(String channelId);

    Object evaluate(String channelId, Transaction transaction, String channelMemberId);

    void flush(String channelId);

    List<String> getAllChannels();

    Block getBlock(String channelId, long blockNumber);

    Block getLatestBlock(String channelId) throws InterruptedException, ExecutionException;

    String getLog();

    long getNonce(String channelId, String channelMemberId);

    Map<String, Pair<Long, Transaction>> getOldestPendingTransactions(List<String> channelIds);

    List<Transaction> getPendingTransactions(String channelId);

    void initialize(String channelId);

    boolean isChannelExisted(String channelId);

    void matchNonce();

    void setChannelHdPath(String channelId, String hdPath);

    void submit(String channelId, Transaction transaction);
}
