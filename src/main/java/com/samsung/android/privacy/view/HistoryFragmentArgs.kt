/*
 * Carries the history screen's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under fixed string keys. toBundle and toSavedStateHandle write each field under
 * its own key, and fromBundle and fromSavedStateHandle read the same keys back. The readers
 * require channelId, and fill in the constructor's defaults when an optional key is absent: null
 * shortcutId, null fileUris, ViewType.SENT and false. Writer and reader keys must stay identical,
 * or the round trip silently falls back to defaults or throws.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.samsung.android.privacy.data.ViewType
import java.io.Serializable

data class HistoryFragmentArgs(
    val channelId: String,
    val shortcutId: String? = null,
    val fileUris: Array<Uri>? = null,
    val viewType: ViewType = ViewType.SENT,
    val doesNonSamsungDeviceExist: Boolean = false,
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // Null values are stored under the key too, so containsKey is true on read and the value
        // comes back as null rather than from a default.
        __result.putString("shortcutId", this.shortcutId)
        __result.putParcelableArray("fileUris", this.fileUris)
        __result.putString("channelId", this.channelId)
        // The branch is chosen at runtime from ViewType's declared interfaces. If ViewType is
        // neither Parcelable nor Serializable, no viewType key is written, and fromBundle then
        // yields ViewType.SENT.
        if (Parcelable::class.java.isAssignableFrom(ViewType::class.java)) {
            __result.putParcelable("viewType", this.viewType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewType::class.java)) {
            __result.putSerializable("viewType", this.viewType as Serializable)
        }
        __result.putBoolean("doesNonSamsungDeviceExist", this.doesNonSamsungDeviceExist)
        return __result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Uses the same keys as toBundle, so fromSavedStateHandle can restore from the result.
        val __result = SavedStateHandle()
        __result["shortcutId"] = this.shortcutId
        // The array itself is placed in the handle, and fromSavedStateHandle copies it element by
        // element on read.
        __result["fileUris"] = this.fileUris
        __result["channelId"] = this.channelId
        if (Parcelable::class.java.isAssignableFrom(ViewType::class.java)) {
            __result["viewType"] = this.viewType as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(ViewType::class.java)) {
            __result["viewType"] = this.viewType as Serializable
        }
        __result["doesNonSamsungDeviceExist"] = this.doesNonSamsungDeviceExist
        return __result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): HistoryFragmentArgs {
            // The bundle is given this class's loader before any get call, so that Parcelable or
            // Serializable values it holds can be resolved when the bundle is unparcelled.
            bundle.classLoader = HistoryFragmentArgs::class.java.classLoader
            val __shortcutId : String?
            if (bundle.containsKey("shortcutId")) {
                __shortcutId = bundle.getString("shortcutId")
            } else {
                __shortcutId = null
            }
            val __fileUris : Array<Uri>?
            if (bundle.containsKey("fileUris")) {
                // getParcelableArray returns a Parcelable array, which cannot be cast to
                // Array<Uri> as a whole. Each element is cast on its own instead, so a bundle
                // holding two Uris yields a new two-element Array<Uri>, and any non-Uri element
                // throws ClassCastException.
                val __array = bundle.getParcelableArray("fileUris")
                __fileUris = if ( __array != null ) {
                    Array<Uri>(__array.size) {
                        __array[it] as Uri
                    }
                } else {
                    null
                }
            } else {
                __fileUris = null
            }
            val __channelId : String?
            if (bundle.containsKey("channelId")) {
                // channelId has no default: an absent key and a stored null both end in
                // IllegalArgumentException.
                __channelId = bundle.getString("channelId")
                if (__channelId == null) {
                    throw IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue")
            }
            val __viewType : ViewType?
            if (bundle.containsKey("viewType")) {
                if (Parcelable::class.java.isAssignableFrom(ViewType::class.java) ||
                        Serializable::class.java.isAssignableFrom(ViewType::class.java)) {
                    // The untyped, deprecated Bundle.get is used here, which is why the method
                    // suppresses DEPRECATION. A stored null passes the cast and is rejected just
                    // below.
                    __viewType = bundle.get("viewType") as ViewType?
                } else {
                    throw UnsupportedOperationException(ViewType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__viewType == null) {
                    throw IllegalArgumentException("Argument \"viewType\" is marked as non-null but was passed a null value.")
                }
            } else {
                // This matches the constructor default, so a bundle without viewType behaves like
                // an args object built without one.
                __viewType  = ViewType.SENT
            }
            val __doesNonSamsungDeviceExist : Boolean
            if (bundle.containsKey("doesNonSamsungDeviceExist")) {
                // Bundle.getBoolean returns false when the value has another type, so a mistyped
                // entry reads as false instead of failing.
                __doesNonSamsungDeviceExist = bundle.getBoolean("doesNonSamsungDeviceExist")
            } else {
                __doesNonSamsungDeviceExist = false
            }
            return HistoryFragmentArgs(__channelId, __shortcutId, __fileUris, __viewType, __doesNonSamsungDeviceExist)
        }

        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HistoryFragmentArgs {
            // Unlike fromBundle, no class loader is set, because the handle already holds live
            // objects.
            val __shortcutId : String?
            if (savedStateHandle.contains("shortcutId")) {
                __shortcutId = savedStateHandle["shortcutId"]
            } else {
                __shortcutId = null
            }
            val __fileUris : Array<Uri>?
            if (savedStateHandle.contains("fileUris")) {
                // The value is read as a Parcelable array and copied into a Uri array, the same
                // way fromBundle does it.
                val __array = savedStateHandle.get<Array<Parcelable>>("fileUris")
                __fileUris = if ( __array != null ) {
                    Array<Uri>(__array.size) {
                        __array[it] as Uri
                    }
                } else {
                    null
                }
            } else {
                __fileUris = null
            }
            val __channelId : String?
            if (savedStateHandle.contains("channelId")) {
                __channelId = savedStateHandle["channelId"]
                if (__channelId == null) {
                    throw IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue")
            }
            val __viewType : ViewType?
            if (savedStateHandle.contains("viewType")) {
                if (Parcelable::class.java.isAssignableFrom(ViewType::class.java) ||
                        Serializable::class.java.isAssignableFrom(ViewType::class.java)) {
                    __viewType = savedStateHandle.get<ViewType>("viewType")
                } else {
                    throw UnsupportedOperationException(ViewType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__viewType == null) {
                    throw IllegalArgumentException("Argument \"viewType\" is marked as non-null but was passed a null value")
                }
            } else {
                __viewType  = ViewType.SENT
            }
            // Here the type is nullable, because a handle can hold a null Boolean where
            // Bundle.getBoolean cannot; a stored null is rejected rather than treated as false.
            val __doesNonSamsungDeviceExist : Boolean?
            if (savedStateHandle.contains("doesNonSamsungDeviceExist")) {
                __doesNonSamsungDeviceExist = savedStateHandle["doesNonSamsungDeviceExist"]
                if (__doesNonSamsungDeviceExist == null) {
                    throw IllegalArgumentException("Argument \"doesNonSamsungDeviceExist\" of type boolean does not support null values")
                }
            } else {
                __doesNonSamsungDeviceExist = false
            }
            return HistoryFragmentArgs(__channelId, __shortcutId, __fileUris, __viewType, __doesNonSamsungDeviceExist)
        }
    }
}
