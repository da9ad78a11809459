/*
 * Pairs an identifier with its hashed form, keeping both as strings.
 */
package com.samsung.android.privacy.data

internal data class IdentifierInformation(
    val hashedIdentifier: String,
    val identifier: String,
)
