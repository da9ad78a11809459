/*
 * Sign-in reply holding a privateNumber and a hashIds list that may be null.
 */
package com.samsung.android.privacy.data

internal data class SignInResponse(
        val privateNumber: String,
        val hashIds: List<String>?
)
