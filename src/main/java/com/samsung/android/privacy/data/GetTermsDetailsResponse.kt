/*
 * Holds the title and content text of one terms document.
 */
package com.samsung.android.privacy.data

internal data class GetTermsDetailsResponse(
        val title: String,
        val content: String
)
