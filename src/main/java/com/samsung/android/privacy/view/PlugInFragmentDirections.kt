/*
 * Builds the navigation actions that start from the plug-in screen. The nested data class holds
 * the arguments for the move to the content-selection screen and packs them into a Bundle whenever
 * they are read. The companion's factories either build that class or pass global actions straight
 * to NavActions with the same parameters.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.samsung.android.privacy.view.SelectContentsFragment.Companion.Entry
import com.samsung.android.privateshare.R
import app.di.NavActions
import java.io.Serializable

class PlugInFragmentDirections private constructor() {
    data class ActionPlugInToSelectContentsFragment(
        val shortcutId: String? = null,
        val fileUris: Array<Uri>? = null,
        val channelId: String? = null,
        val entry: Entry = Entry.CHANNEL_LIST
    ) : NavDirections {
        override val actionId: Int = R.id.action_plug_in_to_selectContentsFragment

        /**
         * A new Bundle is built on each access, so changes made to one returned Bundle never show
         * up in later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("shortcutId", this.shortcutId)
                result.putParcelableArray("fileUris", this.fileUris)
                result.putString("channelId", this.channelId)
                // Picks how to store entry by checking at runtime whether Entry implements
                // Parcelable or Serializable. Parcelable is checked first. If Entry is neither,
                // the "entry" key is left out of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(Entry::class.java)) {
                    result.putParcelable("entry", this.entry as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Entry::class.java)) {
                    result.putSerializable("entry", this.entry as Serializable)
                }
                return result
            }
    }

    companion object {
        fun actionGlobalNestedNavigationHome(): NavDirections = NavActions.actionGlobalNestedNavigationHome()

        /**
         * Only the default for entry is set here. Both values are passed on to NavActions
         * unchanged.
         */
        fun actionGlobalNestedNavigationSelectContacts(
            fileUris: Array<Uri>,
            entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
        ): NavDirections = NavActions.actionGlobalNestedNavigationSelectContacts(fileUris, entry)

        fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry =
                SettingFragment.Companion.Entry.HOME): NavDirections =
            NavActions.actionGlobalSettingFragment(entry)

        /**
         * Every parameter has a default, so a call with no arguments gives null ids, no files and
         * the CHANNEL_LIST entry.
         */
        fun actionPlugInToSelectContentsFragment(
            shortcutId: String? = null,
            fileUris: Array<Uri>? = null,
            channelId: String? = null,
            entry: Entry = Entry.CHANNEL_LIST
        ): NavDirections = ActionPlugInToSelectContentsFragment(shortcutId, fileUris, channelId, entry)
    }
}
