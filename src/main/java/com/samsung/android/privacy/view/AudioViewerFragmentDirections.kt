/*
 * Supplies the global navigation actions reachable from the audio viewer, each delegating
 * unchanged to NavigationDirections. The private constructor leaves only the companion functions
 * usable, and the defaults open contact selection as SHARE_SHEET and settings as HOME.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import androidx.navigation.NavDirections
import app.di.NavigationDirections

class AudioViewerFragmentDirections private constructor() {
    companion object {
        fun actionGlobalNestedNavigationSelectContacts(fileUris: Array<Uri>,
                entry: SelectContactsFragment.Companion.Entry =
                        SelectContactsFragment.Companion.Entry.SHARE_SHEET): NavDirections =
                NavigationDirections.actionGlobalNestedNavigationSelectContacts(fileUris, entry)

        fun actionGlobalNestedNavigationHome(): NavDirections =
                NavigationDirections.actionGlobalNestedNavigationHome()

        fun actionGlobalSettingFragment(
                entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME
        ): NavDirections = NavigationDirections.actionGlobalSettingFragment(entry)
    }
}
