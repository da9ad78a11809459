/*
 * Declares block lookups by index, by channel with a height or a height range, the latest per
 * channel, all blocks, and deletion by channel.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import java.util.List;

public interface BlockDao {

    Block get(long blockIndex);

    Block get(String channelId, long height);

    List<Block> get();

    int delete(String channelId);

    List<Block> get(String channelId, long fromHeight, long toHeight);

    Block getLatestBlock(String channelId);
}
