/*
 * Builds the NavDirections that the home screen navigates with. Each companion function either
 * wraps its arguments in one of the private action classes below, or hands off to
 * NavigationDirections or GlobalNavigationActions. The private classes pair an action id with an
 * argument Bundle. When a call is handed off, the id and arguments come from those other objects.
 * The constructor is private, so the companion is the only entry point.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.di.NavigationDirections
import com.samsung.android.privacy.data.TermsType
import com.samsung.android.privacy.data.ViewType
import com.samsung.android.privateshare.R
import java.io.Serializable

class HomeFragmentDirections private constructor() {
  companion object {
    /**
     * Delegates to NavigationDirections, so the action id and arguments come from there rather
     * than from a home-specific action.
     */
    fun actionGlobalSettingFragment(): NavDirections =
        NavigationDirections.actionGlobalSettingFragment(SettingFragment.Companion.Entry.HOME)

    /**
     * Both arguments have defaults, so a call with none opens select-contents with a null
     * channelId and the CHANNEL_LIST entry.
     */
    fun actionHomeFragmentToSelectContentsFragment(
      channelId: String? = null,
      entry: SelectContentsFragment.Companion.Entry = SelectContentsFragment.Companion.Entry.CHANNEL_LIST
    ): NavDirections = ActionHomeFragmentToSelectContentsFragment(channelId, entry)

    fun actionHomeFragmentToHistoryFragment(channelId: String, viewType:
        ViewType = ViewType.SENT):
        NavDirections = ActionHomeFragmentToHistoryFragment(channelId, viewType)

    fun actionHomeFragmentToTncDetailFragment(termsType: TermsType): NavDirections =
        ActionHomeFragmentToTncDetailFragment(termsType)

    /**
     * Despite its name, this returns the global permission-revoked action rather than one defined
     * from home.
     */
    fun actionHomeFragmentToPermissionRevokedFragment(needPermissions: Array<String>):
        NavDirections = GlobalNavigationActions.actionGlobalPermissionRevokedFragment(needPermissions)

    fun actionGlobalNestedNavigationSelectContacts(
      fileUris: Array<Uri>,
      entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
    ): NavDirections =
        NavigationDirections.actionGlobalNestedNavigationSelectContacts(fileUris, entry)

    /**
     * A null bundle is the default and is passed through as is.
     */
    fun actionGlobalNestedNavigationHome(bundle: Bundle? = null): NavDirections =
        GlobalNavigationActions.actionGlobalNestedNavigationHome(bundle)
  }

  private data class ActionHomeFragmentToSelectContentsFragment(
    val channelId: String? = null,
    val entry: SelectContentsFragment.Companion.Entry = SelectContentsFragment.Companion.Entry.CHANNEL_LIST
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_selectContentsFragment

    /**
     * A getter, so every read builds a fresh Bundle from the current fields.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // A null channelId is stored as a null value under the key, so the key is always present.
      result.putString("channelId", this.channelId)
      // If Entry implements neither Parcelable nor Serializable, no "entry" key is written and
      // nothing is thrown, unlike the TermsType action below.
      if (Parcelable::class.java.isAssignableFrom(SelectContentsFragment.Companion.Entry::class.java)) {
        result.putParcelable("entry", this.entry as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SelectContentsFragment.Companion.Entry::class.java)) {
        result.putSerializable("entry", this.entry as Serializable)
      }
      return result
    }
  }

  private data class ActionHomeFragmentToHistoryFragment(
    val channelId: String,
    val viewType: ViewType = ViewType.SENT
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_historyFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // channelId is non-null here, unlike in the select-contents action.
      result.putString("channelId", this.channelId)
      if (Parcelable::class.java.isAssignableFrom(ViewType::class.java)) {
        result.putParcelable("viewType", this.viewType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ViewType::class.java)) {
        result.putSerializable("viewType", this.viewType)
      }
      return result
    }
  }

  private data class ActionHomeFragmentToTncDetailFragment(
    val termsType: TermsType
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_tncDetailFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(TermsType::class.java)) {
        result.putParcelable("termsType", this.termsType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TermsType::class.java)) {
        result.putSerializable("termsType", this.termsType as Serializable)
      } else {
        // TermsType has no default, so a type that can't go in a Bundle fails loudly rather than
        // being silently left out.
        throw UnsupportedOperationException(TermsType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }
}
