/*
 * Builds one Invitation per recipient for a share, each carrying a signature and an expiry time.
 * Every invitation produced in one call shares a single random id, the derivation path for index
 * 0, and the base64-encoded public key of the key pair at that path. generateInvitations also
 * deletes any earlier NONE-status invitations from this sender to the same recipient.
 * generateFailedInvitations produces FAILED records with an empty encrypted key and a list of the
 * original file URIs. Both routes go through createInvitation, which signs and resolves the
 * owner's phone number.
 */
package app.share;

import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.InvitationDao;
import com.samsung.android.privacy.data.InvitationStatus;
import com.samsung.android.privacy.data.Recipient;
import com.samsung.android.privacy.data.SharedFile;
import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privacy.data.SubscriptionDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import app.crypto.ContentSigner;
import app.crypto.KeyPairProvider;
import app.di.Base64EncodeKt;
import app.di.DateFormatKt;
import app.di.HashTagKt;
import app.di.Logger;
import app.di.PhoneNumberFormatKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class InvitationGenerator {
    public final ContentSigner signer;
    public final DerivationPathBuilder hdPathBuilder;
    public final InvitationDao invitationDao;
    public final KeyPairProvider keyPairGenerator;
    public final SubscriptionDao subscriptionDao;

    public static final Companion Companion = new Companion(null);

    public InvitationGenerator(InvitationDao invitationDao, DerivationPathBuilder hdPathBuilder, ContentSigner signer, KeyPairProvider keyPairGenerator, SubscriptionDao subscriptionDao) {
        Intrinsics.checkNotNullParameter(invitationDao, "invitationDao");
        Intrinsics.checkNotNullParameter(hdPathBuilder, "hdPathBuilder");
        Intrinsics.checkNotNullParameter(signer, "signer");
        Intrinsics.checkNotNullParameter(keyPairGenerator, "keyPairGenerator");
        Intrinsics.checkNotNullParameter(subscriptionDao, "subscriptionDao");
        this.invitationDao = invitationDao;
        this.hdPathBuilder = hdPathBuilder;
        this.signer = signer;
        this.keyPairGenerator = keyPairGenerator;
        this.subscriptionDao = subscriptionDao;
    }

    public final List<Invitation> generateInvitations(String myHashedPhoneNumber, List<Recipient> recipients, String shareId, String encryptedKey, long invitationExpireTime) {
        Intrinsics.checkNotNullParameter(myHashedPhoneNumber, "myHashedPhoneNumber");
        Intrinsics.checkNotNullParameter(recipients, "recipients");
        Intrinsics.checkNotNullParameter(shareId, "shareId");
        Intrinsics.checkNotNullParameter(encryptedKey, "encryptedKey");
        Logger logger = Logger.INSTANCE;
        Logger.info$default(logger, "InvitationGenerator", "invite", null, 4, null);
        String createInvitationId = createInvitationId();
        // The same path string is used here to pick the key pair and is later passed to
        // signer.sign for every invitation in the batch.
        String derivationPath = this.hdPathBuilder.getDerivationPath(0);
        byte[] encoded = this.keyPairGenerator.getKeyPair(derivationPath).getPublic().getEncoded();
        Intrinsics.checkNotNullExpressionValue(encoded, "keyPairGenerator\n       …blic\n            .encoded");
        // The encoded public key is computed once and copied into every invitation built in the
        // loop.
        String encodeBase64 = Base64EncodeKt.encodeBase64(encoded);
        if (logger.isDebug()) {
            Logger.debug$default(logger, "InvitationGenerator", "invite, ["+createInvitationId+"] ", null, 4, null);
        }
        ArrayList invitations = new ArrayList();
        for (Recipient recipient : recipients) {
            // regDate is read separately for each recipient, so invitations in one batch can carry
            // slightly different timestamps. Because regDate is part of the signed message, their
            // signatures differ as well.
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
            // Mask 384 is 128 + 256, so the status defaults to NONE and sharedFile defaults to
            // null.
            Invitation invitation = createInvitation$default(this, createInvitationId, DateFormatKt.getGmtMillis(calendar), recipient, derivationPath, encodeBase64, shareId, encryptedKey, null, null, invitationExpireTime, myHashedPhoneNumber, 384, null);
            // Fetches this recipient's invitations from this sender and keeps only those still in
            // NONE status. Those pending ones are then deleted by id, hashed number and owner
            // number. The new invitation is not stored here; it is only returned.
            Iterable iterable = this.invitationDao.get(invitation.getHashedPhoneNumber(), myHashedPhoneNumber);
            ArrayList pendingInvitations = new ArrayList();
            for (Object obj : iterable) {
                if (((Invitation) obj).getStatus() == InvitationStatus.NONE) {
                    pendingInvitations.add(obj);
                }
            }
            Iterator it = pendingInvitations.iterator();
            while (it.hasNext()) {
                Invitation pendingInvitation = (Invitation) it.next();
                this.invitationDao.delete(pendingInvitation.getId(), pendingInvitation.getHashedPhoneNumber(), pendingInvitation.getOwnerNumber());
            }
            invitations.add(invitation);
        }
        return invitations;
    }

    public final List<Invitation> generateFailedInvitations(String myHashedPhoneNumber, List<Recipient> recipients, String shareId, SharedFile[] sharedFiles, long invitationExpireTime) {
        Intrinsics.checkNotNullParameter(myHashedPhoneNumber, "myHashedPhoneNumber");
        Intrinsics.checkNotNullParameter(recipients, "recipients");
        Intrinsics.checkNotNullParameter(shareId, "shareId");
        Intrinsics.checkNotNullParameter(sharedFiles, "sharedFiles");
        Logger logger = Logger.INSTANCE;
        Logger.info$default(logger, "InvitationGenerator", "Failed invitation", null, 4, null);
        String createInvitationId = createInvitationId();
        String derivationPath = this.hdPathBuilder.getDerivationPath(0);
        byte[] encoded = this.keyPairGenerator.getKeyPair(derivationPath).getPublic().getEncoded();
        Intrinsics.checkNotNullExpressionValue(encoded, "keyPairGenerator\n       …blic\n            .encoded");
        String encodeBase64 = Base64EncodeKt.encodeBase64(encoded);
        if (logger.isDebug()) {
            Logger.debug$default(logger, "InvitationGenerator", "Failed invitation, ["+createInvitationId+"] ", null, 4, null);
        }
        // The list is presized to the recipient count.
        ArrayList failedInvitations = new ArrayList(CollectionsKt.collectionSizeOrDefault(recipients, 10));
        for (Recipient recipient : recipients) {
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
            // The encrypted key is empty and the status is FAILED. The file field lists each
            // shared file's original URI joined by ",", with no prefix or postfix. A limit of -1
            // means no truncation, so "..." is never appended. Two files become "uriA,uriB".
            failedInvitations.add(createInvitation(createInvitationId, DateFormatKt.getGmtMillis(calendar), recipient, derivationPath, encodeBase64, shareId, "", InvitationStatus.FAILED, ArraysKt.joinToString(sharedFiles, ",", "", "", -1, "...", new Function1<SharedFile, CharSequence>() {
                @Override
                public final CharSequence invoke(SharedFile sharedFile) {
                    Intrinsics.checkNotNullParameter(sharedFile, "sharedFile");
                    String uri = sharedFile.getOriginalFileUri().toString();
                    Intrinsics.checkNotNullExpressionValue(uri, "sharedFile.originalFileUri.toString()");
                    return uri;
                }
            }), invitationExpireTime, myHashedPhoneNumber));
        }
        return failedInvitations;
    }

    /**
     * A fresh Random is seeded with the current nanosecond clock. The id is the decimal form of a
     * long, so it can begin with '-'.
     */
    public final String createInvitationId() {
        return String.valueOf(kotlin.random.RandomKt.Random(System.nanoTime()).nextLong());
    }

    /**
     * The signed message is the id, regDate and recipient hash concatenated with no separators.
     * For example, id "42", regDate 1000 and hash "abc" give "421000abc", which is signed as UTF-8
     * bytes using hdPath.
     */
    public final Invitation createInvitation(String id, long regDate, Recipient recipient, String hdPath, String masterPublicKey, String shareId, String encryptedKey, InvitationStatus status, String sharedFile, long invitationExpireTime, String myHashedPhoneNumber) {
        String phoneNumber = myHashedPhoneNumber;
        String message = id + regDate + recipient.getHashedPhoneNumber();
        // When startsWithHash is false, the owner number is replaced by the formatted phone number
        // of the matching subscription. IllegalStateException is thrown if the subscription, its
        // number or the formatted result is null. Otherwise the given value is used as-is.
        if (!HashTagKt.startsWithHash(myHashedPhoneNumber)) {
            Subscription byHashedPhoneNumber = this.subscriptionDao.getByHashedPhoneNumber(myHashedPhoneNumber);
            String rawPhoneNumber;
            if (byHashedPhoneNumber == null || (rawPhoneNumber = byHashedPhoneNumber.getPhoneNumber()) == null || (phoneNumber = PhoneNumberFormatKt.formatPhoneNumber(rawPhoneNumber)) == null) {
                throw new IllegalStateException("phoneNumber can't be null");
            }
        }
        byte[] bytes = message.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
        // The expiry is the current time plus invitationExpireTime, taken from a new Calendar. The
        // resolved phone number goes in second position and the unchanged myHashedPhoneNumber goes
        // last.
        return new Invitation(id, phoneNumber, recipient.getDisplayName(), recipient.getHashedPhoneNumber(), regDate, masterPublicKey, Base64EncodeKt.encodeBase64(this.signer.sign(hdPath, bytes)), shareId, encryptedKey, recipient.getThumbnailUri(), status, null, sharedFile, DateFormatKt.getGmtMillis(calendar) + invitationExpireTime, myHashedPhoneNumber);
    }

    public static Invitation createInvitation$default(InvitationGenerator invitationGenerator, String id, long regDate, Recipient recipient, String hdPath, String masterPublicKey, String shareId, String encryptedKey, InvitationStatus invitationStatus, String sharedFile, long invitationExpireTime, String myHashedPhoneNumber, int mask, Object marker) {
        // Bit 128 replaces the status with NONE, and bit 256 replaces sharedFile with null. Both
        // replacements happen before delegating.
        if ((mask & 128) != 0) {
            invitationStatus = InvitationStatus.NONE;
        }
        if ((mask & 256) != 0) {
            sharedFile = null;
        }
        return invitationGenerator.createInvitation(id, regDate, recipient, hdPath, masterPublicKey, shareId, encryptedKey, invitationStatus, sharedFile, invitationExpireTime, myHashedPhoneNumber);
    }

    public static final class Companion {
        public Companion() {
        }
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
