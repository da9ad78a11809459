package com.samsung.android.privacy.data

import b9.c_2

/**
 * As a data class, toString prints the token, and equality is by token alone.
 */
data class AuthorizeDeviceResponse(
    @c_2("token") val token: String
)
