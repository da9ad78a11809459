/*
 * Holds the single required invitationUrl argument for a navigation destination and converts it to
 * and from a Bundle or a SavedStateHandle. Both use the key "invitationUrl". The write methods and
 * the read factories must agree on that key. The readers reject a missing key or a null value with
 * IllegalArgumentException, so the Uri held here is never null.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class InvitationQrCodeFragmentArgs(public val invitationUrl: Uri) : NavArgs {
  /**
   * Uri implements Parcelable, so it is stored with putParcelable. Every method here checks
   * Parcelable first, then Serializable.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
      result.putParcelable("invitationUrl", this.invitationUrl as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
      result.putSerializable("invitationUrl", this.invitationUrl as Serializable)
    } else {
      throw UnsupportedOperationException(Uri::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * This uses the same key and branch order as toBundle, so fromSavedStateHandle can read back
   * what this writes.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
      result.set("invitationUrl", this.invitationUrl as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
      result.set("invitationUrl", this.invitationUrl as Serializable)
    } else {
      throw UnsupportedOperationException(Uri::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): InvitationQrCodeFragmentArgs {
      // The class loader is set before get so that the parcelled Uri can be rebuilt from the
      // bundle.
      bundle.setClassLoader(InvitationQrCodeFragmentArgs::class.java.classLoader)
      val __invitationUrl : Uri?
      if (bundle.containsKey("invitationUrl")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          // A key that is present with a null value still passes containsKey, so null is checked
          // on its own. A value of another type fails this cast with ClassCastException.
          __invitationUrl = bundle.get("invitationUrl") as Uri?
          if (__invitationUrl == null) {
            throw IllegalArgumentException("Argument \"invitationUrl\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // The argument has no default, so a bundle without the key cannot produce args.
        throw IllegalArgumentException("Required argument \"invitationUrl\" is missing and does not have an android:defaultValue")
      }
      return InvitationQrCodeFragmentArgs(__invitationUrl)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InvitationQrCodeFragmentArgs {
      val __invitationUrl : Uri?
      if (savedStateHandle.contains("invitationUrl")) {
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
            Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          __invitationUrl = savedStateHandle.get<Uri?>("invitationUrl")
          // A stored null is rejected here, just as in fromBundle.
          if (__invitationUrl == null) {
            throw IllegalArgumentException("Argument \"invitationUrl\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"invitationUrl\" is missing and does not have an android:defaultValue")
      }
      return InvitationQrCodeFragmentArgs(__invitationUrl)
    }
  }
}
