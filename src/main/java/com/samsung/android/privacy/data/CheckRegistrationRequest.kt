/*
 * Bundles the hash IDs and private numbers for one registration check.
 */
package com.samsung.android.privacy.data

data class CheckRegistrationRequest(
    val hashIds: List<String>,
    val privateNumbers: List<String>
)
