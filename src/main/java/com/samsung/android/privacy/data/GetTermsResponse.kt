/*
 * Describes one terms entry by kind, id, version code and mandatory flag.
 */
package com.samsung.android.privacy.data

internal data class GetTermsResponse(
        val type: Type,
        val id: Int,
        val versionCode: Int,
        val mandatory: Boolean
) {
    enum class Type {
        PRIVACY_POLICY,
        PRIVACY_NOTICE
    }
}
