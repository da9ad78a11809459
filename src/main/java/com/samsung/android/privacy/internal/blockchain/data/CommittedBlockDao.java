/*
 * Declares four reads, each returning one Block for a channel, including its latest block.
 */
package com.samsung.android.privacy.internal.blockchain.data;

public interface CommittedBlockDao {

    Block get(String channelId, long blockIndex);

    Block get(String channelId);

    Block getLatestBlock(String channelId);

    Block getLatestBlock(String channelId, String publicKey);
}
