/*
 * Holds the arguments of the contact-selection screen, a required array of file URIs and an entry
 * mode, and converts them to and from a Bundle or a SavedStateHandle. toBundle and fromBundle form
 * one pair, and toSavedStateHandle and fromSavedStateHandle form another, both using the keys
 * "fileUris" and "entry", so each reader finds what its partner wrote. When reading, a missing or
 * null fileUris throws IllegalArgumentException, a missing entry falls back to SHARE_SHEET, and an
 * entry that is present but null also throws.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class SelectContactsFragmentArgs(
    val fileUris: Array<Uri>,
    val entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("fileUris", this.fileUris)
        // Parcelable is checked before Serializable; if Entry implements neither, no "entry" key
        // is written, and fromBundle then falls back to SHARE_SHEET.
        if (Parcelable::class.java.isAssignableFrom(SelectContactsFragment.Companion.Entry::class.java)) {
            result.putParcelable("entry", this.entry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectContactsFragment.Companion.Entry::class.java)) {
            result.putSerializable("entry", this.entry as Serializable)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The URI array is stored under the same key that fromSavedStateHandle reads back.
        result["fileUris"] = this.fileUris
        if (Parcelable::class.java.isAssignableFrom(SelectContactsFragment.Companion.Entry::class.java)) {
            result["entry"] = this.entry as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(SelectContactsFragment.Companion.Entry::class.java)) {
            result["entry"] = this.entry as Serializable
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectContactsFragmentArgs {
            // Values are unparcelled with the class loader that loaded this class.
            bundle.classLoader = SelectContactsFragmentArgs::class.java.classLoader
            val __fileUris : Array<Uri>
            if (bundle.containsKey("fileUris")) {
                val __array = bundle.getParcelableArray("fileUris")
                if (__array != null) {
                    // getParcelableArray gives an Array<Parcelable>, so each element is cast to
                    // Uri, and a non-Uri element throws ClassCastException; a two-URI array
                    // becomes a two-element Array<Uri> in the same order.
                    __fileUris = __array.map { it as Uri }.toTypedArray()
                } else {
                    throw IllegalArgumentException("Argument \"fileUris\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fileUris\" is missing and does not have an android:defaultValue")
            }
            val __entry : SelectContactsFragment.Companion.Entry?
            if (bundle.containsKey("entry")) {
                // A present entry is read only if Entry implements Parcelable or Serializable;
                // otherwise reading throws UnsupportedOperationException instead of guessing a
                // value.
                if (Parcelable::class.java.isAssignableFrom(SelectContactsFragment.Companion.Entry::class.java) || Serializable::class.java.isAssignableFrom(SelectContactsFragment.Companion.Entry::class.java)) {
                    // bundle.get is untyped, so the value is cast; a stored value of another type
                    // throws ClassCastException.
                    __entry = bundle.get("entry") as SelectContactsFragment.Companion.Entry?
                    if (__entry == null) {
                        throw IllegalArgumentException("Argument \"entry\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(SelectContactsFragment.Companion.Entry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key means the caller relied on the default, which matches the
                // SHARE_SHEET default in the constructor.
                __entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
            }
            return SelectContactsFragmentArgs(__fileUris, __entry)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectContactsFragmentArgs {
            val __fileUris : Array<Uri>
            if (savedStateHandle.contains("fileUris")) {
                // The declared Array<Parcelable> type is not checked at this read; an element that
                // is not a Uri fails at the cast in the next step.
                val __array: Array<Parcelable>? = savedStateHandle["fileUris"]
                if (__array != null) {
                    __fileUris = __array.map { it as Uri }.toTypedArray()
                } else {
                    throw IllegalArgumentException("Argument \"fileUris\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fileUris\" is missing and does not have an android:defaultValue")
            }
            val __entry : SelectContactsFragment.Companion.Entry?
            if (savedStateHandle.contains("entry")) {
                if (Parcelable::class.java.isAssignableFrom(SelectContactsFragment.Companion.Entry::class.java) || Serializable::class.java.isAssignableFrom(SelectContactsFragment.Companion.Entry::class.java)) {
                    // The read type is inferred from __entry and the cast is unchecked.
                    __entry = savedStateHandle["entry"]
                    if (__entry == null) {
                        throw IllegalArgumentException("Argument \"entry\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(SelectContactsFragment.Companion.Entry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
            }
            return SelectContactsFragmentArgs(__fileUris, __entry)
        }
    }
}
