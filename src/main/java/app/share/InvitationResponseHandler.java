/*
 * Syncs the invitations stored for one owner number with a server invitations response, inside one
 * database transaction. Response entries whose invitation id is not stored are deserialized into
 * InviteMember and matched to a contact by hashed phone number, falling back to the member's own
 * name. They are then inserted with status NONE and a share id derived from that hash. Stored
 * invitations still at NONE are deleted when the response no longer lists them and their master
 * public key differs from generatePublicKey(0). Both passes compare against one list read before
 * any change.
 */
package app.share;

import app.di.Logger;
import app.di.Sha256HashKt;
import com.samsung.android.privacy.data.AppDatabase;
import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.InvitationDao;
import com.samsung.android.privacy.data.InvitationStatus;
import com.samsung.android.privacy.data.InvitationsResponse;
import com.samsung.android.privacy.data.InviteMember;
import com.samsung.android.privacy.data.Recipient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class InvitationResponseHandler {
   public static final Companion Companion = new Companion();
   public final AppDatabase appDatabase;
   public final ContactsGetter contactsGetter;
   public final InvitationDao invitationDao;
   public final PublicKeyGenerator publicKeyGenerator;
   public final ShareIdGenerator shareIdGenerator;

   public InvitationResponseHandler(InvitationDao invitationDao, ShareIdGenerator shareIdGenerator, ContactsGetter contactsGetter, PublicKeyGenerator publicKeyGenerator, AppDatabase appDatabase) {
      this.invitationDao = invitationDao;
      this.shareIdGenerator = shareIdGenerator;
      this.contactsGetter = contactsGetter;
      this.publicKeyGenerator = publicKeyGenerator;
      this.appDatabase = appDatabase;
   }

   public static final void applyInvitationsResponse(InvitationResponseHandler handler, String ownerNumber, InvitationsResponse invitationsResponse) {
      // Read once before inserting, so rows inserted below are never considered by the stale pass.
      List<Invitation> knownInvitations = handler.invitationDao.getByOwnerNumber(ownerNumber);
      Logger.INSTANCE.info("InvitationResponseHandler", "invitationsResponse " + invitationsResponse, (Throwable)null);
      Iterator<InvitationsResponse.Objects> newIterator = handler.findNewInvitations(invitationsResponse, knownInvitations).iterator();

      while(newIterator.hasNext()) {
         InviteMember member = InviteMember.Companion.deserialize(newIterator.next().getData());
         Collection<Recipient> recipients = handler.contactsGetter.findRecipients(kotlin.collections.CollectionsKt.listOf(member.getHashedPhoneNumber()));
         Recipient recipient;
         // With no matching contact, a Recipient is built from the member's own name and hash,
         // with no thumbnail.
         if (recipients.isEmpty()) {
            recipient = new Recipient(null, member.getName(), member.getHashedPhoneNumber(), null);
         } else {
            // If several contacts match the hash, the first one returned is used.
            recipient = (Recipient)kotlin.collections.CollectionsKt.first(recipients);
         }

         // The share id is generated from the SHA-256 Base64 of the member's hashed phone number.
         handler.invitationDao.insert(new Invitation(member.getInvitationId(), recipient.getDisplayName(), "", member.getHashedPhoneNumber(), member.getRequestTime(), member.getMasterPublicKey(), member.getPublicKeySignature(), handler.shareIdGenerator.generateShareId(Sha256HashKt.sha256Base64(member.getHashedPhoneNumber())), null, recipient.getThumbnailUri(), InvitationStatus.NONE, null, null, null, member.getToHashedPhoneNumber()));
      }

      Iterator<Invitation> staleIterator = handler.findStaleInvitations(invitationsResponse, knownInvitations).iterator();

      while(staleIterator.hasNext()) {
         Invitation invitation = staleIterator.next();
         // Each deletion is keyed by the stored row's id, hashed phone number and owner number.
         handler.invitationDao.delete(invitation.getId(), invitation.getHashedPhoneNumber(), invitation.getOwnerNumber());
      }

   }

   // Response entries whose invitation id is not stored yet.
   public final List<InvitationsResponse.Objects> findNewInvitations(InvitationsResponse response, List<Invitation> knownInvitations) {
      InvitationsResponse.Objects[] responseInvitations = response.getInvitations();
      List<InvitationsResponse.Objects> newInvitations = new ArrayList<>();

      for (InvitationsResponse.Objects objects : responseInvitations) {
         Iterator<Invitation> iterator = knownInvitations.iterator();
         Invitation match = null;

         while(iterator.hasNext()) {
            Invitation candidate = iterator.next();
            // Matching is by invitation id only, so an entry whose id is already stored is skipped
            // even if its other fields differ.
            if (Objects.equals(candidate.getId(), InviteMember.Companion.deserialize(objects.getData()).getInvitationId())) {
               match = candidate;
               break;
            }
         }

         if (match == null) {
            newInvitations.add(objects);
         }
      }

      return newInvitations;
   }

   // Stored pending invitations with another master key that the response no longer lists.
   public final List<Invitation> findStaleInvitations(InvitationsResponse response, List<Invitation> knownInvitations) {
      // Computed once per call and compared with each stored invitation's master public key.
      String ownPublicKey = this.publicKeyGenerator.generatePublicKey(0);
      List<Invitation> staleInvitations = new ArrayList<>();

      for (Invitation invitation : knownInvitations) {
         boolean stale = false;
         // Invitations holding the generatePublicKey(0) key, or with any status other than NONE,
         // are never stale, whatever the response lists.
         if (!Objects.equals(invitation.getMasterPublicKey(), ownPublicKey) && invitation.getStatus() == InvitationStatus.NONE) {
            InvitationsResponse.Objects match = null;

            // An empty response array leaves match null, so every invitation that passed the check
            // above counts as stale.
            for (InvitationsResponse.Objects objects : response.getInvitations()) {
               if (Objects.equals(InviteMember.Companion.deserialize(objects.getData()).getInvitationId(), invitation.getId())) {
                  match = objects;
                  break;
               }
            }

            stale = match == null;
         }

         if (stale) {
            staleInvitations.add(invitation);
         }
      }

      return staleInvitations;
   }

   public final void handleInvitationsResponse(InvitationsResponse invitationsResponse, String ownerNumber) {
      // The insert pass and the delete pass run in one transaction.
      this.appDatabase.runInTransaction(() -> applyInvitationsResponse(this, ownerNumber, invitationsResponse));
   }

   public static final class Companion {
      public Companion() {
      }
   }
}
