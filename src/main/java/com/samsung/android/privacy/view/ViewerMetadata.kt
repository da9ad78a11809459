/*
 * Describes one decrypted file shown in a viewer and implements Parcelable so it can travel as a
 * navigation argument.
 */
package com.samsung.android.privacy.view

import android.os.Parcel
import android.os.Parcelable

data class ViewerMetadata(
    val decryptedFilePath: String,
    val channelId: String,
    val fileKey: String,
    val name: String,
    val size: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order, and createFromParcel must read them back in exactly
     * this order or values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(decryptedFilePath)
        writeString(channelId)
        writeString(fileKey)
        writeString(name)
        writeLong(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable mechanism
         * looks for it.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ViewerMetadata> = object : Parcelable.Creator<ViewerMetadata> {
            override fun createFromParcel(parcel: Parcel): ViewerMetadata = with(parcel) {
                // The !! assertions throw if a string slot holds null; writeToParcel writes only
                // the non-null string properties.
                ViewerMetadata(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readLong()
                )
            }

            override fun newArray(size: Int): Array<ViewerMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }
}
