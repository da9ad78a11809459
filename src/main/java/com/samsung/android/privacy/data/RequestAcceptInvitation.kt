package com.samsung.android.privacy.data

/**
 * Fields
 * @param invitationId    invitation ID to accept
 * @param address        address
 */
data class RequestAcceptInvitation(
    val invitationId: String,
    val address: String
)
