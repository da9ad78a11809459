/*
 * Builds the navigation actions that leave the invitation screen. Two nested data classes each
 * pair a destination action id with a Bundle of arguments, and the companion's factory methods are
 * the way to get them, since the outer class cannot be instantiated. The global actions are handed
 * on to NavigationDirectionsAlt instead of being built here.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.samsung.android.privacy.data.Contact
import com.samsung.android.privateshare.R
import java.io.Serializable
import app.di.NavigationDirectionsAlt

class InvitationFragmentDirections private constructor() {
  data class ActionInvitationFragmentToInvitationQrCodeFragment(
    val invitationUrl: Uri
  ) : NavDirections {
    /**
     * Each read of arguments builds a new Bundle from the current properties.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored as
        // Parcelable; a type implementing neither fails here, when arguments is read, not when the
        // action is created.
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

    override val actionId: Int = R.id.action_invitationFragment_to_invitationQrCodeFragment
  }

  data class ActionInvitationFragmentToInvitationOthersFragment(
    val invitationUrl: Uri,
    val contacts: Array<Contact>
  ) : NavDirections {
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("invitationUrl", this.invitationUrl as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("invitationUrl", this.invitationUrl as Serializable)
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The keys "invitationUrl" and "contacts" are the ones
        // InvitationOthersFragmentArgs.fromBundle requires, and it throws if either is missing.
        result.putParcelableArray("contacts", this.contacts)
        return result
      }

    override val actionId: Int = R.id.action_invitationFragment_to_invitationOthersFragment
  }

  companion object {
    fun actionInvitationFragmentToInvitationQrCodeFragment(invitationUrl: Uri): NavDirections =
        ActionInvitationFragmentToInvitationQrCodeFragment(invitationUrl)

    /**
     * When no entry is given, the settings screen is requested with Entry.HOME.
     */
    fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry =
        SettingFragment.Companion.Entry.HOME): NavDirections =
        NavigationDirectionsAlt.settings(entry)

    fun actionGlobalNestedNavigationHome(): NavDirections =
        NavigationDirectionsAlt.home()

    fun actionInvitationFragmentToInvitationOthersFragment(invitationUrl: Uri,
        contacts: Array<Contact>): NavDirections =
        ActionInvitationFragmentToInvitationOthersFragment(invitationUrl, contacts)

    /**
     * The entry defaults to Entry.SHARE_SHEET, and fileUris is handed on with it.
     */
    fun actionGlobalNestedNavigationSelectContacts(fileUris: Array<Uri>, entry: SelectContactsFragment.Companion.Entry =
        SelectContactsFragment.Companion.Entry.SHARE_SHEET): NavDirections = NavigationDirectionsAlt.selectContacts(fileUris, entry)
  }
}
