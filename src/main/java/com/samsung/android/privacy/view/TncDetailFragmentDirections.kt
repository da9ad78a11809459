/*
 * Lists the global navigation actions reachable from the terms detail screen. Each factory
 * forwards its arguments unchanged to NavActions, and the private constructor leaves the companion
 * as the only entry point.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import androidx.navigation.NavDirections
import app.di.NavActions

class TncDetailFragmentDirections private constructor() {
  companion object {
    fun actionGlobalNestedNavigationHome(): NavDirections =
        NavActions.actionGlobalNestedNavigationHome()

    /**
     * When the caller passes no entry, the action opens settings at Entry.HOME.
     */
    fun actionGlobalSettingFragment(
      entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME
    ): NavDirections = NavActions.actionGlobalSettingFragment(entry)

    /**
     * When the caller passes no entry, the action uses Entry.SHARE_SHEET.
     */
    fun actionGlobalNestedNavigationSelectContacts(
      fileUris: Array<Uri>,
      entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
    ): NavDirections {
      return NavActions.actionGlobalNestedNavigationSelectContacts(fileUris, entry)
    }
  }
}
