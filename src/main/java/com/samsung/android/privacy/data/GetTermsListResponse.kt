/*
 * Wraps the list of terms entries that one response carries.
 */
package com.samsung.android.privacy.data

internal data class GetTermsListResponse(
        val terms: List<GetTermsResponse>
)
