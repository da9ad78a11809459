/*
 * Data-access contract for Member rows. It offers lookups by channel, hashed phone number or
 * public key, one-shot List queries alongside observable LiveData versions, single-row insert and
 * delete, and in-place name and thumbnail updates keyed by hashed phone number.
 */
package com.samsung.android.privacy.data;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface MemberDao {
    int delete(Member member);

    List<Member> get();

    List<Member> get(String channelId);

    List<Member> get(List<String> hashedPhoneNumbers);

    List<Member> getByHashedPhoneNumber(String hashedPhoneNumber);

    Member getByPublicKey(String publicKey);

    long insert(Member member);

    LiveData<List<Member>> load();

    LiveData<List<Member>> load(String channelId);

    void updateName(String hashedPhoneNumber, String name);

    void updateNameWithThumbnail(String hashedPhoneNumber, String name, Uri thumbnailUri);

    void updateThumbnail(String hashedPhoneNumber, Uri thumbnailUri);
}
