/*
 * Carries the one required ViewerMetadata navigation argument for the audio viewer and converts it
 * to and from a Bundle or a SavedStateHandle under the key "metadata". Writers choose Parcelable
 * or Serializable storage by checking at runtime which interface the ViewerMetadata class
 * implements, and readers make the same check before casting the value back. Both readers throw
 * IllegalArgumentException when the key is absent or holds null, and every method throws
 * UnsupportedOperationException if ViewerMetadata implements neither interface.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class AudioViewerFragmentArgs(
        val metadata: ViewerMetadata
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable; the test is on the declared class, not on the runtime object.
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            result.putParcelable("metadata", this.metadata as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            result.putSerializable("metadata", this.metadata as Serializable)
        } else {
            throw UnsupportedOperationException(
                    ViewerMetadata::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            result.set("metadata", this.metadata as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            result.set("metadata", this.metadata as Serializable)
        } else {
            throw UnsupportedOperationException(
                    ViewerMetadata::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AudioViewerFragmentArgs {
            // Pointing the Bundle at this class's loader before any get lets it unparcel
            // ViewerMetadata, an app class, rather than relying on the framework's default loader.
            bundle.setClassLoader(AudioViewerFragmentArgs::class.java.classLoader)
            val __metadata : ViewerMetadata?
            if (bundle.containsKey("metadata")) {
                if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java) ||
                        Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                    // The cast trusts whatever was stored under the key; a value of another type
                    // fails here with ClassCastException instead of the argument errors below.
                    __metadata = bundle.get("metadata") as ViewerMetadata?
                } else {
                    throw UnsupportedOperationException(
                            ViewerMetadata::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected just like a missing one, because the
                // metadata property is non-null.
                if (__metadata == null) {
                    throw IllegalArgumentException("Argument \"metadata\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // There is no default value, so a missing key always fails instead of falling
                // back.
                throw IllegalArgumentException("Required argument \"metadata\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return AudioViewerFragmentArgs(__metadata)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AudioViewerFragmentArgs {
            val __metadata : ViewerMetadata?
            if (savedStateHandle.contains("metadata")) {
                if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java) ||
                        Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                    // The same check-then-cast as fromBundle, but reading straight from the handle
                    // with no class loader step.
                    __metadata = savedStateHandle.get("metadata") as ViewerMetadata?
                } else {
                    throw UnsupportedOperationException(
                            ViewerMetadata::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__metadata == null) {
                    throw IllegalArgumentException("Argument \"metadata\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"metadata\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // __metadata is smart-cast to non-null here because both null paths above have already
            // thrown.
            return AudioViewerFragmentArgs(__metadata)
        }
    }
}
