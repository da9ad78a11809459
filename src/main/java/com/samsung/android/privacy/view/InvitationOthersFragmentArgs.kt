/*
 * Converts the two required arguments of the invitation-others screen, a Uri and an array of
 * Contact, to and from a Bundle or a SavedStateHandle. The write methods store them under
 * "invitationUrl" and "contacts", and the read methods take those same keys back, checking the Uri
 * first. A missing key and a key holding null each end in an IllegalArgumentException with its own
 * message. InvitationFragmentDirections fills the Bundle and the receiving side calls fromBundle,
 * so the keys and value kinds must stay in step across both files.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.samsung.android.privacy.data.Contact
import java.io.Serializable

data class InvitationOthersFragmentArgs(
  val invitationUrl: Uri,
  val contacts: Array<Contact>
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The Uri is stored as Parcelable if its class implements that, else as Serializable, else
    // this throws UnsupportedOperationException before any contacts are written.
    if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
      result.putParcelable("invitationUrl", this.invitationUrl as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
      result.putSerializable("invitationUrl", this.invitationUrl as Serializable)
    } else {
      throw UnsupportedOperationException(Uri::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putParcelableArray("contacts", this.contacts)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
      result.set("invitationUrl", this.invitationUrl as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
      result.set("invitationUrl", this.invitationUrl as Serializable)
    } else {
      throw UnsupportedOperationException(Uri::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The array is put into the handle as given; fromSavedStateHandle later copies the elements
    // back into an Array<Contact>.
    result.set("contacts", this.contacts)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): InvitationOthersFragmentArgs {
      // The class loader is set first so that the Uri and Contact values in the Bundle can be
      // unmarshalled with this app's classes.
      bundle.classLoader = InvitationOthersFragmentArgs::class.java.classLoader
      val __invitationUrl : Uri?
      if (bundle.containsKey("invitationUrl")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          // The untyped get is cast to Uri?, so a value of another type under this key throws
          // ClassCastException, while null falls through to the check below.
          __invitationUrl = bundle.get("invitationUrl") as Uri?
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__invitationUrl == null) {
          throw IllegalArgumentException("Argument \"invitationUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"invitationUrl\" is missing and does not have an android:defaultValue")
      }
      val __contacts : Array<Contact>?
      if (bundle.containsKey("contacts")) {
        val __array = bundle.getParcelableArray("contacts")
        __contacts = __array?.let {
          // Each element is cast one by one because the array comes back as Parcelable; an empty
          // array passes and yields no contacts.
          Array(it.size) {_idx ->it[_idx] as Contact}
        }
        if (__contacts == null) {
          throw IllegalArgumentException("Argument \"contacts\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contacts\" is missing and does not have an android:defaultValue")
      }
      return InvitationOthersFragmentArgs(__invitationUrl, __contacts)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InvitationOthersFragmentArgs {
      val __invitationUrl : Uri?
      if (savedStateHandle.contains("invitationUrl")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          __invitationUrl = savedStateHandle.get<Uri?>("invitationUrl")
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__invitationUrl == null) {
          throw IllegalArgumentException("Argument \"invitationUrl\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"invitationUrl\" is missing and does not have an android:defaultValue")
      }
      val __contacts : Array<Contact>?
      if (savedStateHandle.contains("contacts")) {
        // Reading as Array<Parcelable> and copying element by element yields a typed
        // Array<Contact> whatever Parcelable array type the handle returns, as long as every
        // element is a Contact.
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
      return InvitationOthersFragmentArgs(__invitationUrl, __contacts)
    }
  }
}
