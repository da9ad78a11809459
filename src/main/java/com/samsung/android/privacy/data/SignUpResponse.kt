/*
 * Sign-up reply whose only field is a non-null privateNumber string.
 */
package com.samsung.android.privacy.data

internal data class SignUpResponse(val privateNumber: String)
