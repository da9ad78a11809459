/*
 * Lists the navigation actions reachable from the settings screen. Three global actions return
 * what the matching NavActions call builds. Three local actions wrap a fixed action id from R.id,
 * each leading to the about, contact-number or reset destination.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import com.samsung.android.privateshare.R
import app.di.NavActions
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

@Suppress("CAST_NEVER_SUCCEEDS")
class SettingFragmentDirections private constructor() {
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

        fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME): NavDirections {
            return NavActions.actionGlobalSettingFragment(entry)
        }

        fun actionSettingFragmentToAboutFragment(): NavDirections {
            // ActionOnlyNavDirections carries only the action id with an empty argument bundle, so
            // the target screen receives no arguments.
            return ActionOnlyNavDirections(R.id.action_settingFragment_to_aboutFragment)
        }

        fun actionSettingFragmentToContactNumberFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_settingFragment_to_contactNumberFragment)
        }

        fun actionSettingFragmentToResetFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_settingFragment_to_resetFragment)
        }
    }
}
