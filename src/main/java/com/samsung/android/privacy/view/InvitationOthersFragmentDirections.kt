/*
 * Offers the invitation-others screen only the three global actions, settings, home and contact
 * selection, each delegated to NavigationDirectionsAlt; when no entry is passed, settings is
 * requested with Entry.HOME and contact selection with Entry.SHARE_SHEET.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import androidx.navigation.NavDirections
import app.di.NavigationDirectionsAlt

class InvitationOthersFragmentDirections private constructor() {
  companion object {
    fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry =
        SettingFragment.Companion.Entry.HOME): NavDirections =
        NavigationDirectionsAlt.settings(entry)

    fun actionGlobalNestedNavigationHome(): NavDirections =
        NavigationDirectionsAlt.home()

    fun actionGlobalNestedNavigationSelectContacts(fileUris: Array<Uri>, entry: SelectContactsFragment.Companion.Entry =
        SelectContactsFragment.Companion.Entry.SHARE_SHEET): NavDirections = NavigationDirectionsAlt.selectContacts(fileUris, entry)
  }
}
