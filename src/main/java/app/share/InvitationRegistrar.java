/*
 * Builds and returns a single invitation-registration request as a Retrofit Call. The Call is not
 * executed here, so the caller must execute or enqueue it. The host and guest numbers are routed
 * into the request according to HashTagKt.startsWithHash.
 */
package app.share;

import com.samsung.android.privacy.data.InvitationManagementServer;
import com.samsung.android.privacy.data.RegisterInvitationResponse;
import com.samsung.android.privacy.data.RequestRegisterInvitations;

import retrofit2.Call;
import app.di.HashTagKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class InvitationRegistrar {
    public final InvitationManagementServer invitationManagementServer;

    public InvitationRegistrar(InvitationManagementServer invitationManagementServer) {
        Intrinsics.checkNotNullParameter(invitationManagementServer, "invitationManagementServer");
        this.invitationManagementServer = invitationManagementServer;
    }

    public final Call<RegisterInvitationResponse> registerInvitations(String invitationId, String data, String hostHashedPhoneNumber, String guestHashedPhoneNumber) {
        String plainGuestNumber;
        String taggedGuestNumber;
        Intrinsics.checkNotNullParameter(invitationId, "invitationId");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(hostHashedPhoneNumber, "hostHashedPhoneNumber");
        Intrinsics.checkNotNullParameter(guestHashedPhoneNumber, "guestHashedPhoneNumber");
        // The guest value lands in exactly one of two single-element lists, chosen by
        // startsWithHash, and the other list is null. An empty guest string ends up null in both
        // slots, whichever branch it takes.
        if (HashTagKt.startsWithHash(guestHashedPhoneNumber)) {
            taggedGuestNumber = guestHashedPhoneNumber;
            plainGuestNumber = null;
        } else {
            plainGuestNumber = guestHashedPhoneNumber;
            taggedGuestNumber = null;
        }
        // The host number is sent only when startsWithHash is false for it; otherwise null is
        // passed in its place.
        return this.invitationManagementServer.registerInvitation(new RequestRegisterInvitations(HashTagKt.startsWithHash(hostHashedPhoneNumber) ? null : hostHashedPhoneNumber, invitationId, data, (plainGuestNumber == null || plainGuestNumber.length() == 0) ? null : CollectionsKt.listOf(plainGuestNumber), (taggedGuestNumber == null || taggedGuestNumber.length() == 0) ? null : CollectionsKt.listOf(taggedGuestNumber)));
    }
}
