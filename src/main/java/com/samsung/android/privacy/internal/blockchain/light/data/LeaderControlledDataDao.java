/*
 * Defines storage operations on rows that pair a channel id and an address with a long next index.
 * Rows can be read by channel, by an index threshold, or by that pair.
 */
package com.samsung.android.privacy.internal.blockchain.light.data;

import java.util.List;

public interface LeaderControlledDataDao {
    void insert(List<LeaderControlledData> lcdList);

    int updateNextIndex(String channelId, String address, long nextIndex);

    List<LeaderControlledData> get();

    List<LeaderControlledData> get(String channelId);

    List<LeaderControlledData> get(String channelId, long nextIndex);

    LeaderControlledData get(String channelId, String address);

    void delete(String channelId);

}
