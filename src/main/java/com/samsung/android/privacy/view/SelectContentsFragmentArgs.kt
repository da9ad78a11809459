/*
 * Converts the four arguments of the contents-selection screen to and from a Bundle or a
 * SavedStateHandle. Both directions use the same keys: "shortcutId", "fileUris", "channelId" and
 * "entry". When a key is missing on read, the constructor default is used: null for the three
 * optional values and CHANNEL_LIST for entry. How entry is stored, as Parcelable or as
 * Serializable, depends on which of those interfaces Entry implements, and reading applies the
 * same test.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.samsung.android.privacy.view.SelectContentsFragment.Companion.Entry
import androidx.navigation.NavArgs

/**
 * Because fileUris is an Array, the data class equals and hashCode compare it by reference, so two
 * instances holding equal URIs in different arrays are not equal.
 */
data class SelectContentsFragmentArgs(
    val shortcutId: String? = null,
    val fileUris: Array<Uri>? = null,
    val channelId: String? = null,
    val entry: Entry = Entry.CHANNEL_LIST
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Null values are still written under their keys; on read, containsKey is true but the
        // getter returns null, which gives the same result as an absent key.
        result.putString("shortcutId", this.shortcutId)
        result.putParcelableArray("fileUris", this.fileUris)
        result.putString("channelId", this.channelId)
        // If Entry implements neither interface, nothing is written under "entry", so fromBundle
        // finds no key and restores CHANNEL_LIST whatever entry held.
        if (Parcelable::class.java.isAssignableFrom(Entry::class.java)) {
            result.putParcelable("entry", this.entry as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(Entry::class.java)) {
            result.putSerializable("entry", this.entry as java.io.Serializable)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("shortcutId", this.shortcutId)
        result.set("fileUris", this.fileUris)
        result.set("channelId", this.channelId)
        if (Parcelable::class.java.isAssignableFrom(Entry::class.java)) {
            result.set("entry", this.entry as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(Entry::class.java)) {
            result.set("entry", this.entry as java.io.Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectContentsFragmentArgs {
            var tmpEntry: Entry?
            bundle.classLoader = SelectContentsFragmentArgs::class.java.classLoader
            val shortcutId: String? = if (bundle.containsKey("shortcutId")) bundle.getString("shortcutId") else null
            val fileUris: Array<Uri>? = if (bundle.containsKey("fileUris")) {
                // The array comes back typed as Parcelable, so each element is cast to Uri; a
                // non-Uri element throws ClassCastException, and a key holding null yields null
                // through the safe calls.
                bundle.getParcelableArray("fileUris")?.map { it as Uri }?.toTypedArray()
            } else null
            val channelId: String? = if (bundle.containsKey("channelId")) bundle.getString("channelId") else null
            // For example, a bundle holding only "shortcutId" = "a" gives (a, null, null,
            // CHANNEL_LIST).
            val entry: Entry = if (bundle.containsKey("entry")) {
                if (Parcelable::class.java.isAssignableFrom(Entry::class.java) || java.io.Serializable::class.java.isAssignableFrom(Entry::class.java)) {
                    // A key that is present but holds null is rejected below instead of falling
                    // back to the default, because entry is non-null.
                    tmpEntry = bundle.get("entry") as Entry?
                    if (tmpEntry == null) {
                        throw IllegalArgumentException("Argument \"entry\" is marked as non-null but was passed a null value.")
                    }
                    tmpEntry
                } else {
                    throw UnsupportedOperationException(Entry::class.java.getName().toString() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                Entry.CHANNEL_LIST
            }
            return SelectContentsFragmentArgs(shortcutId, fileUris, channelId, entry)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectContentsFragmentArgs {
            var tmpEntry: Entry?
            val shortcutId: String? = if (savedStateHandle.contains("shortcutId")) savedStateHandle.get<String>("shortcutId") else null
            val fileUris: Array<Uri>? = if (savedStateHandle.contains("fileUris")) {
                // Same element-by-element Uri cast as fromBundle, here applied to the array stored
                // in the handle.
                savedStateHandle.get<Array<Parcelable>>("fileUris")?.map { it as Uri }?.toTypedArray()
            } else null
            val channelId: String? = if (savedStateHandle.contains("channelId")) savedStateHandle.get<String>("channelId") else null
            val entry: Entry = if (savedStateHandle.contains("entry")) {
                if (Parcelable::class.java.isAssignableFrom(Entry::class.java) || java.io.Serializable::class.java.isAssignableFrom(Entry::class.java)) {
                    tmpEntry = savedStateHandle.get<Entry>("entry")
                    if (tmpEntry == null) {
                        throw IllegalArgumentException("Argument \"entry\" is marked as non-null but was passed a null value")
                    }
                    tmpEntry
                } else {
                    throw UnsupportedOperationException(Entry::class.java.getName().toString() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                Entry.CHANNEL_LIST
            }
            return SelectContentsFragmentArgs(shortcutId, fileUris, channelId, entry)
        }
    }
}
