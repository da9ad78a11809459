package app.share;

import android.content.Intent;
import android.net.Uri;

import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.InvitationDao;
import com.samsung.android.privacy.data.InvitationStatus;
import com.samsung.android.privacy.data.Recipient;
import com.samsung.android.privacy.data.RetryInvitationData;
import com.samsung.android.privacy.worker.SenderService;

import app.di.Logger;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles the logic for retrying failed share invitations.
 * <p>
 * This handler is responsible for:
 * <ul>
 *     <li>Finding invitations with a {@code FAILED} status.</li>
 *     <li>Deleting those failed invitation records from the database.</li>
 *     <li>Re-initializing the sending process by starting a {@code SenderService}
 *         with the original recipient and file data.</li>
 * </ul>
 */
public final class RetryInvitationHandler {
    public static final Companion Companion = new Companion(null);
    public final InvitationDao invitationDao;
    public final ExpireDateGetter defaultExpirationDateGetter;
    public final ServiceStarter serviceStarter;
    public final SharedFileGetter sharedFileGetter;
    public final ServiceIntentCreator serviceIntentCreator;

    /**
     * @param invitationDao             Accesses the local database to query and manage invitations.
     * @param sharedFileGetter          Resolves the shared files from their URIs.
     * @param serviceIntentCreator      Creates the Intent required to start the {@code SenderService}.
     * @param serviceStarter            Starts the service with the created Intent.
     * @param defaultExpirationDateGetter Provides a fallback expiration date if none is stored.
     */
    public RetryInvitationHandler(
            InvitationDao invitationDao,
            SharedFileGetter sharedFileGetter,
            ServiceIntentCreator serviceIntentCreator,
            ServiceStarter serviceStarter,
            ExpireDateGetter defaultExpirationDateGetter
    ) {
        this.invitationDao = invitationDao;
        this.sharedFileGetter = sharedFileGetter;
        this.serviceIntentCreator = serviceIntentCreator;
        this.serviceStarter = serviceStarter;
        this.defaultExpirationDateGetter = defaultExpirationDateGetter;
    }

    /**
     * Constructs the retry data package from a failed invitation record.
     * Parses the stored comma-separated URI strings back into URI objects and
     * resolves the shared files from them.
     *
     * @param invitation The invitation record that previously failed.
     * @return A {@link RetryInvitationData} object ready to be sent to the {@link SenderService}.
     */
    public final RetryInvitationData buildRetryData(Invitation invitation) {
        String sharedFileUris = invitation.getSharedFileUris();
        List list = CollectionsKt.emptyList();
        // A null field gives an empty URI list. Split keeps empty pieces, so "a,,b" yields three
        // entries and an empty stored string yields one, each passed to Uri.parse.
        List<String> uriStrings = sharedFileUris != null ? StringsKt.split(sharedFileUris, new String[]{","}, false, 0) : null;
        if (uriStrings != null) {
            // Presized to the number of split pieces. The list holds exactly one Uri per piece, in
            // stored order.
            list = new ArrayList(CollectionsKt.collectionSizeOrDefault(uriStrings, 10));
            for (String str : uriStrings) {
                Uri uriParse = Uri.parse(str);
                Intrinsics.checkNotNullExpressionValue(uriParse, "Uri.parse(this)");
                list.add(uriParse);
            }
        }

        Long sharedFileExpirationDate = invitation.getSharedFileExpirationDate();
        return new RetryInvitationData(
                this.sharedFileGetter.getSharedFiles(list),
                CollectionsKt.listOf(new Recipient(null, invitation.getAttenderName(), invitation.getHashedPhoneNumber(), invitation.getThumbnailUri())),
                sharedFileExpirationDate != null
                    ? sharedFileExpirationDate.longValue()
                    : getDefaultExpirationDate()
        );

    }

    public final long getDefaultExpirationDate() {
        return this.defaultExpirationDateGetter.getExpireDate();
    }

    /**
     * Retrieves all invitations for a specific recipient that are in a {@code FAILED} state.
     * Deletes them and re-starts the {@link SenderService} for each one to attempt the send
     * operation again.
     *
     * @param hashedNumber The number of the contact to retry.
     * @param ownerNumber  The number of the device owner.
     */
    public final void retryFailedInvitations(String hashedNumber, String ownerNumber) {
        Intrinsics.checkNotNullParameter(hashedNumber, "hashedNumber");
        Intrinsics.checkNotNullParameter(ownerNumber, "ownerNumber");
        // Only invitations for this contact and owner pair are read, and only the FAILED ones are
        // retried.
        Iterable iterableFromDao = this.invitationDao.get(hashedNumber, ownerNumber);
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterableFromDao) {
            if (((Invitation) obj).getStatus() == InvitationStatus.FAILED) {
                arrayList.add(obj);
            }
        }
        // Every failed record is deleted before any service starts. If starting a service throws,
        // the remaining rows are already gone, and a later call finds nothing to retry.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Invitation invitation = (Invitation) it.next();
            this.invitationDao.delete(invitation.getId(), invitation.getHashedPhoneNumber(), invitation.getOwnerNumber());
        }

        for (Object element : arrayList) {
            Invitation failedInvitation = (Invitation) element;
            Logger.debug(Logger.INSTANCE, "RetryInvitationHandler", "retry invitation id: " + failedInvitation.getId() + ", hashedPhoneNumber: " + failedInvitation.getHashedPhoneNumber(), null, 4, null);
            // The Invitation objects are still held in memory, so their fields stay readable after
            // the rows were deleted above.
            Intent intentCreateIntent = this.serviceIntentCreator.createIntent(Reflection.getOrCreateKotlinClass(SenderService.class), buildRetryData(failedInvitation));
            this.serviceStarter.startService(intentCreateIntent);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
