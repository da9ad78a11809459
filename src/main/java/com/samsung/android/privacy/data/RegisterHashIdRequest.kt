/*
 * Request body that carries a single, non-null hashId to register.
 */
package com.samsung.android.privacy.data

data class RegisterHashIdRequest(
    val hashId: String,
)
