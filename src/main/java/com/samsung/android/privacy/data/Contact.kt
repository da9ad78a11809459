/*
 * Describes one phone contact and copies it to and from a Parcel by hand. writeToParcel writes the
 * fields in a fixed order and Creator reads them back in that same order, so the two must change
 * together.
 */
package com.samsung.android.privacy.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Contact(
    val id: Long? = null,
    val displayName: String,
    val phoneNumber: String,
    val thumbnailUri: Uri?,
    val existOnContactProvider: Boolean = true,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null id is written as a lone 0 flag; otherwise a 1 flag comes before the long value.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(displayName)
        out.writeString(phoneNumber)
        out.writeParcelable(thumbnailUri, flags)
        // The flag is stored as an int, and the reader treats any nonzero value as true.
        out.writeInt(if (existOnContactProvider) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Contact> {

        override fun createFromParcel(parcel: Parcel): Contact =
            Contact(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                displayName = parcel.readString()!!,
                phoneNumber = parcel.readString()!!,
                thumbnailUri = parcel.readParcelable(Contact::class.java.classLoader),
                existOnContactProvider = parcel.readInt() != 0
            )

        override fun newArray(size: Int) : Array<Contact?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contact> = Creator()
    }
}
