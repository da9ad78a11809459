/*
 * Exposes the global navigation actions reachable from the image viewer, each forwarding its
 * arguments unchanged to NavigationDirections.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import androidx.navigation.NavDirections
import app.di.NavigationDirections

/**
 * The private constructor leaves only the companion functions usable.
 */
class ImageViewerFragmentDirections private constructor() {
  companion object {
    /**
     * Without an argument the settings screen opens with the HOME entry.
     */
    fun actionGlobalSettingFragment(
      entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME
    ): NavDirections = NavigationDirections.actionGlobalSettingFragment(entry)

    fun actionGlobalNestedNavigationHome(): NavDirections =
        NavigationDirections.actionGlobalNestedNavigationHome()

    /**
     * Without an entry the contact selection flow starts as SHARE_SHEET with the given file URIs.
     */
    fun actionGlobalNestedNavigationSelectContacts(
      fileUris: Array<Uri>,
      entry: SelectContactsFragment.Companion.Entry =
          SelectContactsFragment.Companion.Entry.SHARE_SHEET
    ): NavDirections =
        NavigationDirections.actionGlobalNestedNavigationSelectContacts(fileUris, entry)
  }
}
