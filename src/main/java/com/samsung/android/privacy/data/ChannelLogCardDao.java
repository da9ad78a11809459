package com.samsung.android.privacy.data;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Each conversation of the given owner's number with its other members and file log cards.
 */
public interface ChannelLogCardDao {
    LiveData<List<ChannelLogCard>> load(String hashedPhoneNumber);

    List<ChannelLogCard> get(String hashedPhoneNumber);
}
