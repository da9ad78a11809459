/*
 * Channel storage queries in two forms: LiveData methods for observing one channel or a status
 * group, and plain methods returning current values. The two update overloads change either the
 * expire date or the status.
 */
package com.samsung.android.privacy.data;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ChannelDao {
    LiveData<Channel> load(String channelId);

    Channel get(String channelId);

    LiveData<List<Channel>> loadByStatus(ChannelStatus status);

    List<Channel> getByStatus(ChannelStatus status);

    List<Channel> get();

    int getCount();

    long insert(Channel channel);

    void update(String channelId, long expireDateInMessage);

    int update(String channelId, ChannelStatus status);
}
