/*
 * Pairs an encrypted file with its key, plus an optional thumbnail and its key.
 */
package com.samsung.android.privacy.data

import java.io.File

data class UploadedFile(
    val encryptedFile: File,
    val fileKey : String,
    val thumbnailFile: File? = null,
    val thumbnailKey: String? = null
)
