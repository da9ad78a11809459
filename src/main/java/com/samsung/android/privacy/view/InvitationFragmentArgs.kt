/*
 * Carries one required navigation argument, an array of Contact, between a Bundle or a
 * SavedStateHandle and a typed object. toBundle and toSavedStateHandle write it under the key
 * "contacts", and fromBundle and fromSavedStateHandle read that same key back, so the key string
 * must match in all four places.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.samsung.android.privacy.data.Contact

/**
 * As a data class with an Array property, equals and hashCode compare contacts by reference, not
 * element by element.
 */
data class InvitationFragmentArgs(
  val contacts: Array<Contact>
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelableArray("contacts", this.contacts)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("contacts", this.contacts)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InvitationFragmentArgs {
      // The class loader is set before reading so the Contact parcelables can be unmarshalled with
      // this app's classes.
      bundle.classLoader = InvitationFragmentArgs::class.java.classLoader
      val __contacts : Array<Contact>?
      if (bundle.containsKey("contacts")) {
        val __array = bundle.getParcelableArray("contacts")
        __contacts = __array?.let {
          // The array comes back as Parcelable elements, so each one is cast into a new
          // Array<Contact>; an element that is not a Contact throws, and an empty array gives an
          // empty result.
          Array(it.size) {_idx ->it[_idx] as Contact}
        }
        if (__contacts == null) {
          throw IllegalArgumentException("Argument \"contacts\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contacts\" is missing and does not have an android:defaultValue")
      }
      return InvitationFragmentArgs(__contacts)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InvitationFragmentArgs {
      val __contacts : Array<Contact>?
      if (savedStateHandle.contains("contacts")) {
        val __array = savedStateHandle.get<Array<Parcelable>>("contacts")
        __contacts = __array?.let {
          Array(it.size) {_idx ->it[_idx] as Contact}
        }
        if (__contacts == null) {
          throw IllegalArgumentException("Argument \"contacts\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contacts\" is missing and does not have an android:defaultValue")
      }
      return InvitationFragmentArgs(__contacts)
    }
  }
}
