/*
 * Holds the title and content text of a privacy policy response.
 */
package com.samsung.android.privacy.data

internal data class GetPrivacyPolicyResponse(
        val title: String,
        val content: String
)
