/*
 * Declares SendHistory access: capped reads, a batch insert returning row ids, an observable
 * capped read, and a contact-detail update keyed by hashed phone number.
 */
package com.samsung.android.privacy.data;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface SendHistoryDao {

    List<SendHistory> get(int limit);

    List<Long> insert(List<SendHistory> history);

    LiveData<List<SendHistory>> load(int limit);

    void update(String displayName, Uri thumbnailUri, Long contactId, String hashedPhoneNumber);
}
