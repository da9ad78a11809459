/*
 * Groups the files, recipients and file expiration value needed to resend an invitation.
 */
package com.samsung.android.privacy.data

data class RetryInvitationData(
    val sharedFiles: List<SharedFile>,
    val recipients: List<Recipient>,
    val sharedFileExpirationDate: Long
)
