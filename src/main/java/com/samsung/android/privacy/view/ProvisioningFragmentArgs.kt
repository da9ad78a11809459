/*
 * Holds two optional navigation arguments, a Uri array and a string, and converts them to and from
 * a Bundle or a SavedStateHandle under the keys "fileUris" and "number". A missing key reads back
 * as null. Stored arrays come back typed as Parcelable, so each reader copies them into a new
 * Array<Uri>.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ProvisioningFragmentArgs(
    val fileUris: Array<Uri>? = null,
    val number: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("fileUris", this.fileUris)
        result.putString("number", this.number)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("fileUris", this.fileUris)
        result.set("number", this.number)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProvisioningFragmentArgs {
            bundle.classLoader = ProvisioningFragmentArgs::class.java.classLoader
            val fileUris = if (bundle.containsKey("fileUris")) {
                    bundle.getParcelableArray("fileUris")
                } else {
                    null
                }
            // Each element is cast to Uri, and an element that is not a Uri throws
            // ClassCastException. For example, a stored array of two Uris gives a new two-element
            // Array<Uri>, while a null array stays null.
            val fileUris1 = fileUris?.map { parcelable ->
                    parcelable as Uri
                }?.toTypedArray()
            val number = if (bundle.containsKey("number")) {
                    bundle.getString("number")
                } else {
                    null
                }
            return ProvisioningFragmentArgs(fileUris1, number)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProvisioningFragmentArgs {
            val fileUris = if (savedStateHandle.contains("fileUris")) {
                    // A stored Uri array passes this cast because JVM arrays are covariant. A
                    // value that is not an array throws here.
                    savedStateHandle.get("fileUris") as Array<Parcelable>?
                } else {
                    null
                }
            val fileUris1 = fileUris?.map { parcelable ->
                    parcelable as Uri
                }?.toTypedArray()
            val number = if (savedStateHandle.contains("number")) {
                    savedStateHandle.get("number") as String?
                } else {
                    null
                }
            return ProvisioningFragmentArgs(fileUris1, number)
        }
    }
}
