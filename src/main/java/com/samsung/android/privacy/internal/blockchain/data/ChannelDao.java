/*
 * Declares a lookup of one channel by id, a listing of all channels, and an insert.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import java.util.List;

public interface ChannelDao {

    Channel get(String id);

    List<com.samsung.android.privacy.internal.blockchain.data.Channel> get();

    void insert(Channel channel);
}
