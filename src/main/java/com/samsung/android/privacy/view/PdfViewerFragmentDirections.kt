/*
 * Exposes the three global navigation actions of the PDF viewer by forwarding each call to
 * NavigationDirections, and the private constructor leaves the companion as the only way in.
 */
package com.samsung.android.privacy.view

import androidx.navigation.NavDirections
import app.di.NavigationDirections

class PdfViewerFragmentDirections private constructor() {
    companion object {
        /**
         * Called without an argument, this opens the settings screen at Entry.HOME.
         */
        fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME): NavDirections = NavigationDirections.settingFragment(entry)

        fun actionGlobalNestedNavigationSelectContacts(fileUris: Array<android.net.Uri>, entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET): NavDirections = NavigationDirections.nestedNavigationSelectContacts(fileUris, entry)

        fun actionGlobalNestedNavigationHome(): NavDirections = NavigationDirections.home()
    }
}
