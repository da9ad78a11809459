/*
 * Request body pairing an address with a hashId that may be null.
 */
package com.samsung.android.privacy.data

data class RegisterAddressRequest(
    val hashId: String?,
    val address: String
)
