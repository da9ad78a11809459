/*
 * Retrofit endpoints for the invitation service, all under one path. POST registers invitations
 * from a request body, DELETE removes one by id with identifying query parameters, and GET pages
 * through invitations for a hashed id. Each method returns an unexecuted Call, so the caller
 * chooses whether to run it with execute or enqueue.
 */
package com.samsung.android.privacy.data;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface InvitationManagementServer {
    // Qualified so that the companion's shared instance is used
    Companion Companion = InvitationManagementServer.Companion.$$INSTANCE;

    @POST("/ps/v2/invitations")
    Call<RegisterInvitationResponse> registerInvitation(@Body RequestRegisterInvitations requestRegisterInvitations);

    @DELETE("/ps/v2/invitations/{invitationId}")
    Call<Void> deleteInvitation(
            @Path(value = "invitationId") String invitationId,
            @Query("hashId") String hashedPhoneNumber,
            @Query("type") String type,
            @Query("guestHashId") String guestHashedPhoneNumber,
            @Query("guestPrivateNumber") String guestPrivatePhoneNumber
    );

    @GET("/ps/v2/invitations")
    Call<InvitationsResponse> getInvitations(
            @Query("hashId") String hashedPhoneNumber,
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    public static final class Companion {
        private static final String INVITATION_PATH = "/ps/v2/invitations";
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
