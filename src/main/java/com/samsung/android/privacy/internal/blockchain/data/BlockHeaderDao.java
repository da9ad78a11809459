/*
 * Declares header storage calls: an insert returning a long, a status update by channel and hash,
 * and header or block lookups.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import java.util.List;

public interface BlockHeaderDao {
    long insert(BlockHeader tx);

    void updateStatus(String channelId, String hash, BlockHeader.Status status);

    List<BlockHeader> get();

    List<Block> getGroupByChannelId();

    BlockHeader get(String channelId, String hash);
}
