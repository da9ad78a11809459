/*
 * Exposes the global navigation actions available from the video viewer, each forwarding to
 * NavigationDirections so this screen offers the same destinations as the shared graph. Callers
 * that omit entry get SHARE_SHEET for contact selection and HOME for settings.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import app.di.NavigationDirections
import androidx.navigation.NavDirections

class VideoViewerFragmentDirections private constructor() {
    companion object {
        fun actionGlobalNestedNavigationHome(): NavDirections =
            NavigationDirections.actionGlobalNestedNavigationHome()

        fun actionGlobalNestedNavigationSelectContacts(
            fileUris: Array<Uri>,
            entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
        ): NavDirections = NavigationDirections.actionGlobalNestedNavigationSelectContacts(
                fileUris, entry)

        fun actionGlobalSettingFragment(
            entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME
        ): NavDirections =
            NavigationDirections.actionGlobalSettingFragment(entry)
    }
}
