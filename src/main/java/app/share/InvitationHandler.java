/*
 * Handles an invalid-channel report by finding the accepting, unexpired invitation whose derived
 * channel id equals the reported one, and responding to it again with true. The user's own hashed
 * phone number, read from shared preferences, is required because each channel id is generated
 * from the invitation id plus the own and invitee hashed numbers. Only the first matching
 * invitation in DAO order is answered, and nothing happens when none matches.
 */
package app.share;

import app.di.Logger;

import com.samsung.android.privacy.data.AppPreferenceStorage;
import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.InvitationDao;
import com.samsung.android.privacy.data.InvitationStatus;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InvitationHandler {
    public static final Companion Companion = new Companion(null);
    public final InvitationDao invitationDao;
    public final ChannelIdGenerator channelIdGenerator;
    public final AppPreferenceStorage appPreferenceStorage;
    public final InviteMemberResponder inviteMemberResponder;
    public final InvitationExpireTimeCalculator invitationExpireTimeCalculator;

    public InvitationHandler(InvitationDao invitationDao, ChannelIdGenerator channelIdGenerator, AppPreferenceStorage appPreferenceStorage, InviteMemberResponder inviteMemberResponder, InvitationExpireTimeCalculator invitationExpireTimeCalculator) {
        Intrinsics.checkNotNullParameter(invitationDao, "invitationDao");
        Intrinsics.checkNotNullParameter(channelIdGenerator, "channelIdGenerator");
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        Intrinsics.checkNotNullParameter(inviteMemberResponder, "inviteMemberResponder");
        Intrinsics.checkNotNullParameter(invitationExpireTimeCalculator, "invitationExpireTimeCalculator");
        this.invitationDao = invitationDao;
        this.channelIdGenerator = channelIdGenerator;
        this.appPreferenceStorage = appPreferenceStorage;
        this.inviteMemberResponder = inviteMemberResponder;
        this.invitationExpireTimeCalculator = invitationExpireTimeCalculator;
    }

    /**
     * Throws an undeclared IllegalAccessException when no hashed phone number is stored, before
     * any invitation is read.
     */
    public final void handleInvalidChannel(String str) {
        Intrinsics.checkNotNullParameter(str, "channelId");
        Logger.info$default(Logger.INSTANCE, "InvalidChannelHandleExceptionHandler", "handle, " + str, null, 4, null);
        // The null default marks a missing key; an empty stored string would still pass this
        // check.
        String string = this.appPreferenceStorage.getSharedPreferences().getString("KEY_HASHED_PHONE_NUMBER", null);
        if (string != null) {
            InvitationDao invitationDao = this.invitationDao;
            Iterable iterable = invitationDao.get();
            ArrayList arrayList = new ArrayList();
            Iterator it = iterable.iterator();
            while (true) {
                // Reset for each invitation and set only when all three filter conditions hold.
                boolean z2 = false;
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                Invitation invitation2 = (Invitation) next;
                // The own number goes first in the list and the invitee's second. The generated id
                // must equal the reported one exactly. An expired invitation or one whose status
                // is not ACCEPTING is skipped even when its id matches.
                if (Intrinsics.areEqual(this.channelIdGenerator.generateChannelId(invitation2.getId(), CollectionsKt.listOf(new String[]{string, invitation2.getHashedPhoneNumber()})), str) && !this.invitationExpireTimeCalculator.isInvitationExpired(invitation2.getRequestTime()) && invitation2.getStatus() == InvitationStatus.ACCEPTING) {
                    z2 = true;
                }
                if (z2) {
                    arrayList.add(next);
                }
            }
            // Every invitation is filtered and channel ids are generated for all of them before
            // the first match is taken.
            Invitation invitation3 = (Invitation) CollectionsKt.firstOrNull(arrayList);
            if (invitation3 != null) {
                try {
                    // An IllegalStateException from the responder is logged as an invalid
                    // invitation and swallowed; an IOException propagates undeclared through
                    // rethrow.
                    this.inviteMemberResponder.respond(invitation3, true);
                } catch (IllegalStateException e) {
                    Logger.INSTANCE.error("InvalidChannelHandleExceptionHandler", "invalid invitation", e);
                } catch (java.io.IOException e) {
                    throw rethrow(e);
                }
            }
        } else {
            throw rethrow(new IllegalAccessException("PHONE_NUMBER can not be empty"));
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets a checked exception leave a method that declares none.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
