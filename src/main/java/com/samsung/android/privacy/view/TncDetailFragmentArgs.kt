/*
 * Carries the one required TermsType argument for the terms detail screen, moving it into and out
 * of a Bundle or a SavedStateHandle under the key "termsType". The write methods choose between
 * the Parcelable and Serializable paths by checking the TermsType class, not the instance. The
 * read methods accept only a present, non-null value and throw IllegalArgumentException otherwise.
 * A value written by toBundle or toSavedStateHandle reads back through the matching from method
 * under the same key.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.samsung.android.privacy.data.TermsType
import java.io.Serializable

data class TncDetailFragmentArgs(
  val termsType: TermsType
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check looks at the declared class, so every call takes the same branch. An enum type
    // would take the Serializable branch, because every Java enum is Serializable.
    if (Parcelable::class.java.isAssignableFrom(TermsType::class.java)) {
      result.putParcelable("termsType", this.termsType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TermsType::class.java)) {
      result.putSerializable("termsType", this.termsType as Serializable)
    } else {
      throw UnsupportedOperationException(TermsType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(TermsType::class.java)) {
      result.set("termsType", this.termsType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TermsType::class.java)) {
      result.set("termsType", this.termsType as Serializable)
    } else {
      throw UnsupportedOperationException(TermsType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TncDetailFragmentArgs {
      // Setting the class loader lets Parcelable values of app classes be unmarshalled when the
      // bundle is read.
      bundle.setClassLoader(TncDetailFragmentArgs::class.java.classLoader)
      val __termsType : TermsType?
      if (bundle.containsKey("termsType")) {
        if (Parcelable::class.java.isAssignableFrom(TermsType::class.java) ||
            Serializable::class.java.isAssignableFrom(TermsType::class.java)) {
          // The cast targets the nullable type, so a stored null passes through to the check
          // below. A value of another type throws ClassCastException here.
          __termsType = bundle.get("termsType") as TermsType?
        } else {
          throw UnsupportedOperationException(TermsType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected with its own message, separately from a
        // missing key.
        if (__termsType == null) {
          throw IllegalArgumentException("Argument \"termsType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"termsType\" is missing and does not have an android:defaultValue")
      }
      return TncDetailFragmentArgs(__termsType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TncDetailFragmentArgs {
      val __termsType : TermsType?
      if (savedStateHandle.contains("termsType")) {
        if (Parcelable::class.java.isAssignableFrom(TermsType::class.java) ||
            Serializable::class.java.isAssignableFrom(TermsType::class.java)) {
          // This is the same rule as fromBundle. No class loader is set here, because the handle
          // holds objects rather than a parcel.
          __termsType = savedStateHandle.get<TermsType?>("termsType")
        } else {
          throw UnsupportedOperationException(TermsType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__termsType == null) {
          throw IllegalArgumentException("Argument \"termsType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"termsType\" is missing and does not have an android:defaultValue")
      }
      return TncDetailFragmentArgs(__termsType)
    }
  }
}
