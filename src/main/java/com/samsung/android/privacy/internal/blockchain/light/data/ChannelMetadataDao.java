/*
 * Defines storage operations on channel metadata rows, each keyed by a channel id string and
 * holding that channel's current consensus state.
 */
package com.samsung.android.privacy.internal.blockchain.light.data;

import java.util.List;

import consensus.StateController;

public interface ChannelMetadataDao {
    void insert(ChannelMetadata channelMetadata);

    int update(ChannelMetadata channelMetadata);

    int updateCurrentState(String channelId, StateController.StateType currentState);

    List<ChannelMetadata> get();

    ChannelMetadata get(String channelId);

    void delete(String channelId);
}
