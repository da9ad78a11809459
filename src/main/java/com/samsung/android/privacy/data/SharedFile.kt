/*
 * Carries a file chosen for sharing, along with its source Uri, mime type and optional thumbnail,
 * across Android Parcels. writeToParcel and createFromParcel must keep the same field order: Uri,
 * file, mime type name, thumbnail.
 */
package com.samsung.android.privacy.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class SharedFile(
    val originalFileUri: Uri,
    val file: File,
    val mimeType: MimeType,
    var thumbnail: File? = null
): Parcelable {

    companion object CREATOR : Parcelable.Creator<SharedFile> {
        override fun createFromParcel(parcel: Parcel): SharedFile {
            return SharedFile(
                parcel.readParcelable(SharedFile::class.java.classLoader)!!,
                parcel.readSerializable() as File,
                MimeType.valueOf(parcel.readString()!!),
                parcel.readSerializable() as File?
            )
        }

        override fun newArray(size: Int): Array<SharedFile?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(originalFileUri, flags)
        out.writeSerializable(file)
        out.writeString(mimeType.name)
        out.writeSerializable(thumbnail)
    }

    override fun describeContents(): Int {
        return 0
    }
}
