/*
 * Describes one channel member, identified by channel and public key, and lets it pass between
 * Android components as a Parcelable. CREATOR must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.samsung.android.privacy.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class Member(
    val hashedPhoneNumber: String,
    val publicKey: String,
    val channelId: String,
    var name: String,
    var isNameEdited: Boolean = false,
    var thumbnailUri: Uri? = null,
    val phoneNumber: String? = null
) : Parcelable {
    companion object {
        const val COLUMN_PUBLIC_KEY = "member_publicKey"
        const val COLUMN_CHANNEL_ID = "member_channelId"

        @JvmField
        val CREATOR: Parcelable.Creator<Member> = object : Parcelable.Creator<Member> {
            // The first four reads throw if the parcel held null, so a Member written with all
            // four values set is needed for a round trip.
            override fun createFromParcel(parcel: Parcel): Member {
                return Member(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readParcelable(Member::class.java.classLoader),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Member?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(hashedPhoneNumber)
        out.writeString(publicKey)
        out.writeString(channelId)
        out.writeString(name)
        out.writeInt(if (isNameEdited) 1 else 0)
        // A null thumbnail is written as null and read back as null.
        out.writeParcelable(thumbnailUri, flags)
        out.writeString(phoneNumber)
    }
}
