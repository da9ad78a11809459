/*
 * Lists the three global navigation actions reachable from the contents-selection screen. Each one
 * returns whatever the matching NavActions call builds and passes its arguments through unchanged.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import app.di.NavActions
import androidx.navigation.NavDirections

@Suppress("CAST_NEVER_SUCCEEDS")
class SelectContentsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalNestedNavigationHome(): NavDirections {
            return NavActions.actionGlobalNestedNavigationHome()
        }

        /**
         * If the caller omits entry, SHARE_SHEET is passed on.
         */
        fun actionGlobalNestedNavigationSelectContacts(fileUris: Array<Uri>, entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET): NavDirections {
            return NavActions.actionGlobalNestedNavigationSelectContacts(fileUris, entry)
        }

        /**
         * If the caller omits entry, HOME is passed on.
         */
        fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME): NavDirections {
            return NavActions.actionGlobalSettingFragment(entry)
        }
    }
}
