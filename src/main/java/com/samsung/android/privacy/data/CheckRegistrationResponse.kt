/*
 * Gives a registered flag for each hash ID and each private number, kept in two separate lists
 * that each entry carries its own key in.
 */
package com.samsung.android.privacy.data

data class CheckRegistrationResponse (
    val hashIdStatuses: List<HashIdStatus>,
    val privateNumberStatuses: List<PrivateNumberStatus>
) {

    data class HashIdStatus(
        val hashId: String,
        val registered: Boolean
    )

    data class PrivateNumberStatus(
        val privateNumber: String,
        val registered: Boolean
    )
}
