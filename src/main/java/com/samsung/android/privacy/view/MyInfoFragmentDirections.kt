/*
 * Gives the my-info screen its navigation actions by forwarding each call, with its arguments and
 * defaults, to MyInfoNavigationActions; the private constructor leaves the companion as the only
 * way in.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavDirections
import app.share.client.ui.MyInfoNavigationActions

class MyInfoFragmentDirections private constructor() {
  companion object {
    fun actionGlobalNestedNavigationHome(bundle: Bundle? = null): NavDirections =
        MyInfoNavigationActions.actionGlobalNestedNavigationHome(bundle)

    /**
     * fileUris has no default; entry defaults to SHARE_SHEET.
     */
    fun actionGlobalNestedNavigationSelectContacts(
      fileUris: Array<Uri>,
      entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
    ): NavDirections =
        MyInfoNavigationActions.actionGlobalNestedNavigationSelectContacts(fileUris, entry)

    fun actionGlobalSettingFragment(): NavDirections =
        MyInfoNavigationActions.actionGlobalSettingFragment()
  }
}
