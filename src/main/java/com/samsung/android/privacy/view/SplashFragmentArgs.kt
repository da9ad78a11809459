/*
 * Carries the splash screen's three optional inputs (shared file Uris, an extra Bundle and a
 * shortcut id) and converts them to and from a Bundle or a SavedStateHandle under the keys
 * "fileUris", "intentExtra" and "shortcutId". toBundle and toSavedStateHandle write every key,
 * including keys whose value is null. fromBundle and fromSavedStateHandle read each key back,
 * giving null when the key is absent or holds null. Writer and reader must use the same key
 * strings, so renaming a key means changing both sides.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Implements NavArgs so the Navigation library can build it from a destination's arguments. Every
 * field defaults to null, so SplashFragmentArgs() is a valid empty set.
 */
data class SplashFragmentArgs(
    val fileUris: Array<Uri>? = null,
    val intentExtra: Bundle? = null,
    val shortcutId : String? = null,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The Uri array is stored as a Parcelable array: two Uris become a Parcelable[2], which
        // fromBundle casts back element by element. A null array is still written under the key.
        result.putParcelableArray("fileUris", this.fileUris)
        // Bundle implements Parcelable, so the extra Bundle is nested with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putParcelable("intentExtra", this.intentExtra)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putSerializable("intentExtra", this.intentExtra as Serializable)
        }
        result.putString("shortcutId", this.shortcutId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("fileUris", this.fileUris)
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.set("intentExtra", this.intentExtra)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.set("intentExtra", this.intentExtra as Serializable)
        }
        result.set("shortcutId", this.shortcutId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SplashFragmentArgs {
            // Sets the class loader before any read so that the nested Parcelable values, the Uris
            // and the extra Bundle, can be unparcelled with this app's classes.
            bundle.classLoader = SplashFragmentArgs::class.java.classLoader
            val __fileUris = if (bundle.containsKey("fileUris")) {
                // Each element is cast to Uri, so an element of any other Parcelable type throws
                // ClassCastException instead of producing a partial array.
                bundle.getParcelableArray("fileUris")?.map { it as Uri }?.toTypedArray() 
            } else {
                null
            }
            val __intentExtra : Bundle?
            if (bundle.containsKey("intentExtra")) {
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                        Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    // A present key holding null yields null. A value that is not a Bundle makes
                    // this cast throw.
                    __intentExtra = bundle.get("intentExtra") as Bundle?
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __intentExtra = null
            }
            val __shortcutId = if (bundle.containsKey("shortcutId")) {
                bundle.getString("shortcutId")
            } else {
                null
            }
            return SplashFragmentArgs(__fileUris, __intentExtra, __shortcutId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SplashFragmentArgs {
            val __fileUris : Array<Uri>? = if (savedStateHandle.contains("fileUris")) {
                // Reads the array as Parcelable elements and casts each one to Uri, in the same
                // way as fromBundle.
                savedStateHandle.get<Array<Parcelable>>("fileUris")?.map { it as Uri }?.toTypedArray()
            } else {
                null
            }
            val __intentExtra : Bundle?
            if (savedStateHandle.contains("intentExtra")) {
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                        Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    __intentExtra = savedStateHandle["intentExtra"]
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __intentExtra = null
            }
            val __shortcutId : String? = if (savedStateHandle.contains("shortcutId")) {
                savedStateHandle["shortcutId"]
            } else {
                null
            }
            return SplashFragmentArgs(__fileUris, __intentExtra, __shortcutId)
        }
    }
}
