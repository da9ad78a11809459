/*
 * Declares storage operations for Invitation records, addressed by owner number, hashed phone
 * number and invitation id. Status changes and host or attender updates are separate methods, and
 * one status overload also takes a last-updated timestamp. Lookups return either LiveData for
 * observers or plain lists and entities on the calling thread.
 */
package com.samsung.android.privacy.data;

import android.net.Uri;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface InvitationDao {
    long insert(Invitation invitation);

    List<Long> insert(List<Invitation> invitations);

    int delete(List<Invitation> invitations);

    int delete(String ownerNumber, String hashedNumber, String invitationId);

    int deleteByOwnerNumber(String ownerNumber);

    int updateStatus(String ownerNumber, String hashedNumber, String invitationId, InvitationStatus invitationStatus, long lastUpdatedTimestamp);

    int updateStatus(String ownerNumber, String hashedNumber, String invitationId, InvitationStatus invitationStatus);

    /**
     * Host and attender updates take a Uri and are keyed by owner number and invitation id only,
     * without the hashed number.
     */
    int updateHostInformation(String ownerNumber, String invitationId, Uri hostId);

    int updateAttenderInformation(String ownerNumber, String invitationId, Uri attenderId);

    LiveData<List<Invitation>> load(InvitationStatus invitationStatus);

    LiveData<List<Invitation>> loadByOwnerNumber(String ownerNumber);

    List<Invitation> get();

    List<Invitation> getByOwnerNumber(String ownerNumber);

    List<Invitation> getByHashedPhoneNumber(String hashedPhoneNumber);

    List<Invitation> get(String ownerNumber, String hashedPhoneNumber);

    Invitation get(String ownerNumber, String hashedPhoneNumber, String invitationId);

    List<Invitation> get(String id);
}
