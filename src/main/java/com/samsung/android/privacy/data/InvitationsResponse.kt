/*
 * Counts plus invitations, each carrying its payload as one data string.
 */
package com.samsung.android.privacy.data

data class InvitationsResponse(
    val totalSize: Int,
    val activeSize: Int,
    val invitations: Array<Objects>
) {
    data class Objects(
        val data: String
    )
}
