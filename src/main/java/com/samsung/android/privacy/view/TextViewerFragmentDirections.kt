/*
 * Lists the navigation actions reachable from the text viewer. Each one hands off to the matching
 * NavigationDirections method, so destinations and arguments are defined in one place. The private
 * constructor leaves the companion methods as the only entry points.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import androidx.navigation.NavDirections
import app.di.NavigationDirections

class TextViewerFragmentDirections private constructor() {
    companion object {
        /**
         * When the caller passes no entry, it defaults to SHARE_SHEET.
         */
        fun actionGlobalNestedNavigationSelectContacts(
            fileUris: Array<Uri?>,
            entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
        ): NavDirections =
            NavigationDirections.actionGlobalNestedNavigationSelectContacts(fileUris, entry)

        /**
         * When the caller passes no entry, it defaults to HOME.
         */
        fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME):
            NavDirections = NavigationDirections.actionGlobalSettingFragment(entry)

        fun actionGlobalNestedNavigationHome(): NavDirections =
            NavigationDirections
                .actionGlobalNestedNavigationHome()
    }
}
