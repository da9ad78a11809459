/*
 * Holds the three optional navigation arguments of the two-pane home and history screen. It writes
 * them to a Bundle or a SavedStateHandle under the keys deepLinkArgument, shortcutId and fileUris.
 * fromBundle reads what toBundle writes, and fromSavedStateHandle reads what toSavedStateHandle
 * writes; a missing key reads back as null.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import java.io.Serializable
import androidx.navigation.NavArgs

data class HomeAndHistoryTwoPaneFragmentArgs(
    val deepLinkArgument: Bundle? = null,
    val shortcutId: String? = null,
    val fileUris: Array<Uri>? = null
) : NavArgs {
    /**
     * Every key is written even when its value is null, so fromBundle finds the key and reads back
     * null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Bundle implements Parcelable, so this first branch is the one taken and the nested
        // bundle is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putParcelable("deepLinkArgument", this.deepLinkArgument as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putSerializable("deepLinkArgument", this.deepLinkArgument as Serializable?)
        }
        result.putString("shortcutId", this.shortcutId)
        // The Uri array is stored as a Parcelable array; fromBundle casts each element back to
        // Uri.
        result.putParcelableArray("fileUris", this.fileUris)
        return result
    }

    /**
     * This mirrors toBundle, but it stores the values in a new SavedStateHandle and again sets
     * each key even when its value is null.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.set("deepLinkArgument", this.deepLinkArgument as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.set("deepLinkArgument", this.deepLinkArgument as Serializable?)
        }
        result.set("shortcutId", this.shortcutId)
        result.set("fileUris", this.fileUris)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeAndHistoryTwoPaneFragmentArgs {
            // The class loader is set before any read so that the nested Bundle and the Uri values
            // are unparcelled with the app's classes.
            bundle.classLoader = HomeAndHistoryTwoPaneFragmentArgs::class.java.classLoader
            val deepLinkArgument : Bundle? =
                if (bundle.containsKey("deepLinkArgument")) {
                    // Bundle is Parcelable, so this check passes; the stored value is cast to
                    // Bundle, and a value of any other type throws ClassCastException.
                    if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                        Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                        bundle.get("deepLinkArgument") as Bundle?
                    } else {
                        throw UnsupportedOperationException(Bundle::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                }
            val shortcutId : String? =
                if (bundle.containsKey("shortcutId")) {
                    bundle.getString("shortcutId")
                } else {
                    null
                }
            val fileUris : Array<Uri>? =
                if (bundle.containsKey("fileUris")) {
                    val __array = bundle.getParcelableArray("fileUris")
                    // getParcelableArray returns Parcelable[], so each element is cast to Uri to
                    // rebuild a typed array. A non-Uri element throws ClassCastException, and a
                    // stored null stays null.
                    __array?.map({ obj -> obj as Uri })?.toTypedArray()
                } else {
                    null
                }
            return HomeAndHistoryTwoPaneFragmentArgs(deepLinkArgument, shortcutId, fileUris)
        }

        @JvmStatic
        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle
        ): HomeAndHistoryTwoPaneFragmentArgs {
            val deepLinkArgument : Bundle? =
                if (savedStateHandle.contains("deepLinkArgument")) {
                    if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                        Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                        savedStateHandle.get<Any?>("deepLinkArgument") as Bundle?
                    } else {
                        throw UnsupportedOperationException(Bundle::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                }
            val shortcutId : String? =
                if (savedStateHandle.contains("shortcutId")) {
                    savedStateHandle.get<Any?>("shortcutId") as String?
                } else {
                    null
                }
            val fileUris : Array<Uri>? =
                if (savedStateHandle.contains("fileUris")) {
                    // A Uri[] is a Parcelable[] at runtime, so this read succeeds, and each
                    // element is then cast back to Uri.
                    val __array = savedStateHandle.get<Array<Parcelable>>("fileUris")
                    __array?.map({ obj -> obj as Uri })?.toTypedArray()
                } else {
                    null
                }
            return HomeAndHistoryTwoPaneFragmentArgs(deepLinkArgument, shortcutId, fileUris)
        }
    }
}
