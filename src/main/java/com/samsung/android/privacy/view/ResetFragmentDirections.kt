/*
 * Offers the navigation actions available from the reset screen through a holder that cannot be
 * instantiated; each companion method forwards to NavActions and returns its NavDirections
 * unchanged.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import androidx.navigation.NavDirections
import app.di.NavActions

class ResetFragmentDirections private constructor() {
    companion object {
        fun actionGlobalNestedNavigationHome(): NavDirections {
            return NavActions.actionGlobalNestedNavigationHome()
        }

        /**
         * Callers that leave out entry get SHARE_SHEET; the URI array and the entry are passed on
         * exactly as given.
         */
        fun actionGlobalNestedNavigationSelectContacts(
            fileUris: Array<Uri>,
            entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
        ): NavDirections {
            return NavActions.actionGlobalNestedNavigationSelectContacts(fileUris, entry)
        }

        fun actionGlobalSettingFragment(
            entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME
        ): NavDirections {
            return NavActions.actionGlobalSettingFragment(entry)
        }
    }
}
