/*
 * Data access contract for Subscription rows: insert, blocking lookups by availability or hashed
 * number, LiveData variants that follow changes, an availability update, a count and deletes by
 * either number.
 */
package com.samsung.android.privacy.data;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface SubscriptionDao {

    void insert(Subscription subscription);

    List<Subscription> get();

    List<Subscription> get(boolean isAvailable);

    Subscription getByHashedPhoneNumber(String hashedPhoneNumber);

    LiveData<List<Subscription>> load();

    LiveData<Subscription> loadByHashedPhoneNumber(String hashedPhoneNumber);

    int updateIsAvailable(String hashedPhoneNumber, boolean isAvailable);

    int getCount();

    int deleteByHashedPhoneNumber(String hashedPhoneNumber);

    int deleteByPhoneNumber(String phoneNumber);
}
