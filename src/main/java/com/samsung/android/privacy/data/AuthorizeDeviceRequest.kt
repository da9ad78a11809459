package com.samsung.android.privacy.data

import b9.c_2

/**
 * As a data class, toString prints every certificate chain and the issuer in full.
 */
data class AuthorizeDeviceRequest(
    @c_2("certificateChains") val certificateChains: List<String>,
    @c_2("issuer") val issuer: String
)
