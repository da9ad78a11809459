/*
 * Recipient is a Parcelable contact entry. writeToParcel and createFromParcel must use the same
 * field order: a presence flag, an optional contactId, displayName, hashedPhoneNumber, then
 * thumbnailUri.
 */
package com.samsung.android.privacy.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Recipient(
    val contactId: Long? = null,
    val displayName: String,
    val hashedPhoneNumber: String,
    val thumbnailUri: Uri?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Recipient> {
        override fun createFromParcel(parcel: Parcel): Recipient {
            val recipient = Recipient(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(Recipient::class.java.classLoader)
            )
            return recipient
        }

        override fun newArray(size: Int): Array<Recipient?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel has no nullable long, so a 0 or 1 flag is written first to record whether
        // contactId is present.
        if (contactId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(contactId)
        }

        out.writeString(displayName)
        out.writeString(hashedPhoneNumber)
        out.writeParcelable(thumbnailUri, flags)
    }

}
