/*
 * Keeps a phone number beside its hashed form; display name, thumbnail, timestamp and contact id
 * stay mutable for later filling.
 */
package com.samsung.android.privacy.data

import android.net.Uri

data class SendHistory(
    val hashedPhoneNumber: String,
    val phoneNumber: String,
    var displayName: String,
    var thumbnailUri: Uri? = null,
    var timestamp: Long = 0L,
    var contactId: Long? = null
)
