/*
 * Carries the viewer's single required argument, metadata, and converts it to and from a Bundle or
 * a SavedStateHandle under the key "metadata". Every conversion checks at runtime whether
 * ViewerMetadata is Parcelable or Serializable, tries Parcelable first, and throws
 * UnsupportedOperationException if it is neither. The readers also throw IllegalArgumentException
 * when the key is missing or its value is null, so a built instance always holds non-null
 * metadata.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class ImageViewerFragmentArgs(
  val metadata: ViewerMetadata
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as a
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
    fun fromBundle(bundle: Bundle): ImageViewerFragmentArgs {
      // Setting the class loader lets the bundle unmarshal the app's own ViewerMetadata class.
      bundle.classLoader = ImageViewerFragmentArgs::class.java.classLoader
      val __metadata : ViewerMetadata?
      if (bundle.containsKey("metadata")) {
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java) ||
            Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
          // bundle.get returns an untyped value, so a stored value of another type fails here with
          // a ClassCastException.
          __metadata = bundle.get("metadata") as ViewerMetadata?
        } else {
          throw UnsupportedOperationException(ViewerMetadata::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__metadata == null) {
          throw IllegalArgumentException("Argument \"metadata\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default value, so a missing key is an error instead of a fallback.
        throw IllegalArgumentException("Required argument \"metadata\" is missing and does not have an android:defaultValue")
      }
      return ImageViewerFragmentArgs(__metadata)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ImageViewerFragmentArgs {
      val __metadata : ViewerMetadata?
      if (savedStateHandle.contains("metadata")) {
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java) ||
            Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
          // A value stored under the key that is not a ViewerMetadata fails here with a
          // ClassCastException.
          __metadata = savedStateHandle.get<ViewerMetadata?>("metadata")
        } else {
          throw UnsupportedOperationException(ViewerMetadata::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__metadata == null) {
          throw IllegalArgumentException("Argument \"metadata\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"metadata\" is missing and does not have an android:defaultValue")
      }
      return ImageViewerFragmentArgs(__metadata)
    }
  }
}
