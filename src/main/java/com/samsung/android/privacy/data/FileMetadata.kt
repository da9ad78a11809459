/*
 * Holds a shared file's keys, share id, name, type and iv, and converts it to and from JSON with
 * Gson.
 */
package com.samsung.android.privacy.data

import com.google.gson.Gson

data class FileMetadata(
    val fileKey: String,
    val fileThumbnailKey: String? = null,
    val shareId: String,
    val fileName: String,
    val fileType: MimeType,
    val iv: String
) {

    fun serialize(): String = Gson().toJson(this)

    companion object {
        fun deserialize(data: String): FileMetadata = Gson().fromJson(data, FileMetadata::class.java)
    }
}
