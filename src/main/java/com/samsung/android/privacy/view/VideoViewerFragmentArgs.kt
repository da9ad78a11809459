/*
 * Carries the single required ViewerMetadata navigation argument and converts it to and from a
 * Bundle or a SavedStateHandle under the key "metadata". Writers and readers share that key, so a
 * value written by toBundle reads back through fromBundle, and likewise for the SavedStateHandle
 * pair. Since ViewerMetadata implements Parcelable, every method takes its Parcelable branch.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class VideoViewerFragmentArgs(
    val metadata: ViewerMetadata
) : NavArgs {
    fun toBundle(): Bundle {
        return Bundle().apply {
            // The Parcelable check runs before the Serializable one, so a type implementing both
            // would be stored as a Parcelable; the exception branch is reached only for a type
            // implementing neither.
            if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                putParcelable("metadata", metadata)
            } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                putSerializable("metadata", metadata as Serializable)
            } else {
                throw UnsupportedOperationException(ViewerMetadata::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    /**
     * Builds a fresh handle holding only the metadata entry, for callers that read arguments from
     * saved state rather than from a Bundle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            result.set("metadata", metadata)
        } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            result.set("metadata", metadata as Serializable)
        } else {
            throw UnsupportedOperationException(ViewerMetadata::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoViewerFragmentArgs {
            // Setting the class loader lets the Bundle find the app's ViewerMetadata class when it
            // unmarshals the stored Parcelable.
            bundle.setClassLoader(VideoViewerFragmentArgs::class.java.classLoader)
            val __metadata : ViewerMetadata?
            if (bundle.containsKey("metadata")) {
                if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java) ||
                    Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                    __metadata = bundle.get("metadata") as ViewerMetadata?
                    if (__metadata == null) {
                        throw IllegalArgumentException("Argument \"metadata\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ViewerMetadata::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"metadata\" is missing and does not have an android:defaultValue")
            }
            return VideoViewerFragmentArgs(__metadata)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VideoViewerFragmentArgs {
            val __metadata : ViewerMetadata?
            if (savedStateHandle.contains("metadata")) {
                if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java) ||
                    Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                    __metadata = savedStateHandle.get("metadata")
                    if (__metadata == null) {
                        throw IllegalArgumentException("Argument \"metadata\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(ViewerMetadata::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"metadata\" is missing and does not have an android:defaultValue")
            }
            return VideoViewerFragmentArgs(__metadata)
        }
    }
}
