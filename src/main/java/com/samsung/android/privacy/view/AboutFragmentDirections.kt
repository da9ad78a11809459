/*
 * Builds the navigation actions that leave the about screen. The data class carries a TermsType to
 * the terms detail destination and packs it into a Bundle under the key "termsType". The companion
 * factories create these actions, and the global ones delegate to NavActions.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.samsung.android.privacy.data.TermsType
import com.samsung.android.privateshare.R
import java.io.Serializable
import androidx.navigation.NavDirections
import app.di.NavActions

/**
 * The constructor is private, so actions are obtained only through the companion factories.
 */
class AboutFragmentDirections private constructor() {
  data class ActionAboutFragmentToTncDetailFragment(
    val termsType: TermsType
  ) : NavDirections {
    override val actionId: Int = R.id.action_aboutFragment_to_tncDetailFragment

    /**
     * A new Bundle is built on every access. Parcelable is checked before Serializable, so a type
     * that implements both is stored as Parcelable, and an enum is accepted through Serializable
     * because every Java enum implements it.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TermsType::class.java)) {
          result.putParcelable("termsType", this.termsType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TermsType::class.java)) {
          result.putSerializable("termsType", this.termsType as Serializable)
        } else {
          // This is reached only when TermsType implements neither interface, and it fails as soon
          // as arguments is read.
          throw UnsupportedOperationException(TermsType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionAboutFragmentToTncDetailFragment(termsType: TermsType): NavDirections =
        ActionAboutFragmentToTncDetailFragment(termsType)

    fun actionGlobalNestedNavigationHome(): NavDirections = NavActions.actionGlobalNestedNavigationHome()

    /**
     * When no entry is given, the contact selection destination receives SHARE_SHEET.
     */
    fun actionGlobalNestedNavigationSelectContacts(fileUris: Array<Uri>, entry: SelectContactsFragment.Companion.Entry =
        SelectContactsFragment.Companion.Entry.SHARE_SHEET): NavDirections = NavActions.actionGlobalNestedNavigationSelectContacts(fileUris, entry)

    /**
     * When no entry is given, the settings destination receives HOME.
     */
    fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME): NavDirections =
        NavActions.actionGlobalSettingFragment(entry)
  }
}
