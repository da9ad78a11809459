/*
 * Request body for registering one invitation; hashId and both guest lists may be null.
 */
package com.samsung.android.privacy.data

data class RequestRegisterInvitations(
    val hashId: String?,
    val invitationId: String,
    val data: String,
    val guestHashIds: List<String>?,
    val guestPrivateNumbers: List<String>?,
)
