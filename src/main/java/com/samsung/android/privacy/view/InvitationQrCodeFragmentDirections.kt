/*
 * Exposes three global navigation actions for the invitation QR code screen by handing each call
 * to NavigationDirectionsAlt. The settings action defaults its entry to HOME, and the
 * contact-selection action defaults its entry to SHARE_SHEET.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import androidx.navigation.NavDirections
import app.di.NavigationDirectionsAlt

/**
 * The private constructor leaves the companion functions as the only way in.
 */
class InvitationQrCodeFragmentDirections private constructor() {
  companion object {
    fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME): NavDirections =
        NavigationDirectionsAlt.actionGlobalSettingFragment(entry)

    fun actionGlobalNestedNavigationHome(): NavDirections =
        NavigationDirectionsAlt.actionGlobalNestedNavigationHome()

    fun actionGlobalNestedNavigationSelectContacts(fileUris: Array<Uri>, entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET): NavDirections =
        NavigationDirectionsAlt.actionGlobalNestedNavigationSelectContacts(fileUris, entry)
  }
}
