/*
 * Forwards each navigation action to NavActions. If no entry is given, contact selection defaults
 * to the share-sheet entry and settings to the home entry.
 */
package com.samsung.android.privacy.view

import android.net.Uri

import app.di.NavActions

class ContactNumberFragmentDirections private constructor() {
  companion object {
    fun actionGlobalNestedNavigationHome() = NavActions.actionGlobalNestedNavigationHome()

    fun actionGlobalNestedNavigationSelectContacts(fileUris: Array<out Uri>,
        entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET)
        = NavActions.actionGlobalNestedNavigationSelectContacts(fileUris, entry)

    fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry =
        SettingFragment.Companion.Entry.HOME) = NavActions.actionGlobalSettingFragment(entry)
  }
}
