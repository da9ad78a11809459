/*
 * Builds delete-invitation requests for the invitation management server, from either the
 * receiver's side or the sender's side. Each method returns the Retrofit Call without running it,
 * so the caller decides whether to run it synchronously or asynchronously. Which server argument a
 * phone value goes into depends on whether HashTagKt.startsWithHash is true for it.
 */
package app.share;

import app.di.HashTagKt;
import app.di.Logger;

import com.samsung.android.privacy.data.InvitationManagementServer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;

public final class InvitationDeleter {
    public static final Companion Companion = new Companion(null);
    public final InvitationManagementServer invitationManagementServer;

    /**
     * The constant names are sent as the invitation type argument, so renaming a constant changes
     * the value the server receives.
     */
    public enum InvitationType {
        SEND,
        RECEIVE
    }

    public InvitationDeleter(InvitationManagementServer invitationManagementServer) {
        Intrinsics.checkNotNullParameter(invitationManagementServer, "invitationManagementServer");
        this.invitationManagementServer = invitationManagementServer;
    }

    /**
     * Sends the guest value as the second argument only when startsWithHash is false for it;
     * otherwise that argument is null. The type is RECEIVE, and both trailing arguments are always
     * null.
     */
    public final Call<Void> deleteByReceiver(String invitationId, String guestHashedPhoneNumber) {
        Intrinsics.checkNotNullParameter(invitationId, "invitationId");
        Intrinsics.checkNotNullParameter(guestHashedPhoneNumber, "guestHashedPhoneNumber");
        Logger.info$default(Logger.INSTANCE, "InvitationDeleter", "deleteByReceiver, " + invitationId + "/" + guestHashedPhoneNumber, null, 4, null);
        return this.invitationManagementServer.deleteInvitation(
                invitationId,
                HashTagKt.startsWithHash(guestHashedPhoneNumber) ? null : guestHashedPhoneNumber,
                InvitationType.RECEIVE.name(),
                null,
                null
        );
    }

    /**
     * Splits the guest value on startsWithHash. When it is true, the guest goes in the last
     * argument and the fourth argument is null; when it is false, the reverse happens, so exactly
     * one of the two carries the guest. The host value is sent as the second argument only when
     * startsWithHash is false for it, and is null otherwise.
     */
    public final Call<Void> deleteBySender(String invitationId, String hostHashedPhoneNumber, String guestHashedPhoneNumber) {
        Intrinsics.checkNotNullParameter(invitationId, "invitationId");
        Intrinsics.checkNotNullParameter(hostHashedPhoneNumber, "hostHashedPhoneNumber");
        Intrinsics.checkNotNullParameter(guestHashedPhoneNumber, "guestHashedPhoneNumber");
        Logger.info$default(Logger.INSTANCE, "InvitationDeleter", "deleteBySender, " + invitationId + "/" + hostHashedPhoneNumber + "/" + guestHashedPhoneNumber, null, 4, null);
        String guestHash = HashTagKt.startsWithHash(guestHashedPhoneNumber) ? guestHashedPhoneNumber : null;
        String str = HashTagKt.startsWithHash(guestHashedPhoneNumber) ? null : guestHashedPhoneNumber;
        String str2 = HashTagKt.startsWithHash(hostHashedPhoneNumber) ? null : hostHashedPhoneNumber;
        Call<Void> deleteInvitation = this.invitationManagementServer.deleteInvitation(
                invitationId,
                str2,
                InvitationType.SEND.name(),
                str,
                guestHash
        );
        return deleteInvitation;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
