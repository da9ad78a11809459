/*
 * Exposes the three global navigation actions of the permission-revoked screen, each one passing
 * its arguments on to the matching NavActions method, and only the companion is usable because the
 * constructor is private.
 */
package com.samsung.android.privacy.view

import androidx.navigation.NavDirections
import app.di.NavActions

class PermissionRevokedFragmentDirections private constructor() {
    companion object {
        fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME): NavDirections = NavActions.actionGlobalSettingFragment(entry)

        /**
         * Called without an entry, this opens the contact picker as Entry.SHARE_SHEET and passes
         * the given file URIs on unchanged.
         */
        fun actionGlobalNestedNavigationSelectContacts(fileUris: Array<android.net.Uri>, entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET): NavDirections = NavActions.actionGlobalNestedNavigationSelectContacts(fileUris, entry)

        fun actionGlobalNestedNavigationHome(): NavDirections = NavActions.actionGlobalNestedNavigationHome()
    }
}
