/*
 * Read-only channel-with-members queries, each returned as observable LiveData.
 */
package com.samsung.android.privacy.data;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ChannelMemberDao {
    LiveData<ChannelMember> load(String channelId);

    LiveData<List<ChannelMember>> loadVisibleChannelMembers();
}
