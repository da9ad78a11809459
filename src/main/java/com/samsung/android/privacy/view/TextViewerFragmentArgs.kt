/*
 * Holds the one required ViewerMetadata argument for the text viewer and converts it to and from a
 * Bundle or a SavedStateHandle, always under the key "metadata". The two readers check that the
 * key exists, that ViewerMetadata implements Parcelable or Serializable, and that the stored value
 * is non-null, and they throw otherwise. The two writers store the value as Parcelable when
 * possible and fall back to Serializable, so fromBundle can read back what toBundle writes.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class TextViewerFragmentArgs(
    val metadata: ViewerMetadata
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TextViewerFragmentArgs {
            // Points the Bundle at this app's class loader before reading, so a custom
            // ViewerMetadata that came from another process can be unparcelled with the right
            // classes.
            bundle.classLoader = TextViewerFragmentArgs::class.java.classLoader
            val __metadata : ViewerMetadata?
            if (bundle.containsKey("metadata")) {
                // The answer depends only on the ViewerMetadata class, so the else branch fires
                // only if that class implements neither interface.
                if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java) ||
                    Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                    // The nullable cast lets a key stored with a null value through, so the null
                    // check below reports it. A value of another type throws ClassCastException
                    // here.
                    __metadata = bundle.get("metadata") as ViewerMetadata?
                } else {
                    throw UnsupportedOperationException(
                        ViewerMetadata::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__metadata == null) {
                    throw IllegalArgumentException("Argument \"metadata\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key and a key holding null fail with different messages, which helps
                // tell the two cases apart.
                throw IllegalArgumentException("Required argument \"metadata\" is missing and does not have an android:defaultValue")
            }
            return TextViewerFragmentArgs(__metadata)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            TextViewerFragmentArgs {
            val __metadata : ViewerMetadata?
            if (savedStateHandle.contains("metadata")) {
                if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java) ||
                    Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                    // Unlike fromBundle, no class loader is set. The value comes from the handle's
                    // generic get, with its type inferred as ViewerMetadata?.
                    __metadata = savedStateHandle["metadata"]
                } else {
                    throw UnsupportedOperationException(
                        ViewerMetadata::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__metadata == null) {
                    throw IllegalArgumentException("Argument \"metadata\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"metadata\" is missing and does not have an android:defaultValue")
            }
            return TextViewerFragmentArgs(__metadata)
        }
    }

    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        // Parcelable is tested first, so a class that implements both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            __outBundle.putParcelable("metadata", this.metadata)
        } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            // The cast is needed because putSerializable only accepts a Serializable.
            __outBundle.putSerializable("metadata", this.metadata as Serializable)
        } else {
            throw UnsupportedOperationException(
                ViewerMetadata::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __outBundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __outSavedStateHandle = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            // Uses the same Parcelable-then-Serializable order as toBundle, so both writers pick
            // the same form.
            __outSavedStateHandle["metadata"] = this.metadata
        } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
            __outSavedStateHandle["metadata"] = this.metadata as Serializable
        } else {
            throw UnsupportedOperationException(
                ViewerMetadata::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __outSavedStateHandle
    }
}
