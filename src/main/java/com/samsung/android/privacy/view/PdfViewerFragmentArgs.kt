/*
 * Carries the single required ViewerMetadata argument for the PDF viewer screen in a Bundle or a
 * SavedStateHandle, stored under the key "metadata" in both. toBundle and toSavedStateHandle write
 * the value, and the companion's fromBundle and fromSavedStateHandle read it back into a new
 * instance. Every path checks ViewerMetadata's class at runtime, takes Parcelable first and
 * Serializable second, and throws UnsupportedOperationException if it is neither. The readers
 * reject a missing key or a null value with IllegalArgumentException, because the argument has no
 * default.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class PdfViewerFragmentArgs(
    val metadata: ViewerMetadata
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is written as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            result.putParcelable("metadata", this.metadata as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            result.putSerializable("metadata", this.metadata as Serializable)
        } else {
            throw UnsupportedOperationException(ViewerMetadata::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            // The value goes under the same "metadata" key that fromSavedStateHandle reads, so the
            // two methods round-trip.
            result.set("metadata", this.metadata as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            result.set("metadata", this.metadata as Serializable)
        } else {
            throw UnsupportedOperationException(ViewerMetadata::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PdfViewerFragmentArgs {
            // The class loader is set before any read so that the Bundle can unparcel
            // ViewerMetadata, a class of this app, when the bundle was restored from a parcel.
            bundle.classLoader = PdfViewerFragmentArgs::class.java.classLoader
            val __metadata : ViewerMetadata?
            if (bundle.containsKey("metadata")) {
                if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java) ||
                        Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                    // bundle.get returns the stored object untyped, and the cast to
                    // ViewerMetadata? throws ClassCastException if some other type sits under the
                    // key.
                    __metadata = bundle.get("metadata") as ViewerMetadata?
                } else {
                    throw UnsupportedOperationException(ViewerMetadata::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // so the message shows which of the two cases happened.
                if (__metadata == null) {
                    throw IllegalArgumentException("Argument \"metadata\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"metadata\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return PdfViewerFragmentArgs(__metadata)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PdfViewerFragmentArgs {
            val __metadata : ViewerMetadata?
            if (savedStateHandle.contains("metadata")) {
                if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java) ||
                        Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                    // The generic get takes its type from the declared type of __metadata, and no
                    // class loader is set on this path.
                    __metadata = savedStateHandle.get("metadata")
                } else {
                    throw UnsupportedOperationException(ViewerMetadata::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__metadata == null) {
                    throw IllegalArgumentException("Argument \"metadata\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"metadata\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return PdfViewerFragmentArgs(__metadata)
        }
    }
}
