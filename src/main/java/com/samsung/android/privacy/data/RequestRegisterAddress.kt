/*
 * Carries a single address value in an immutable data class with value-based equality.
 */
package com.samsung.android.privacy.data

data class RequestRegisterAddress(
    val address: String
)
