/*
 * Describes the navigation actions that lead out of the history screen. Two data classes each pair
 * an action id with a Bundle built from their fields when arguments is read. The companion's
 * factory functions return these as plain NavDirections, and pass the global actions on to
 * NavigationDirections, so callers use one entry point for every exit from this screen.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privateshare.R
import java.io.Serializable
import app.di.NavigationDirections

class HistoryFragmentDirections private constructor() {
    /**
     * All four fields are optional: shortcutId, fileUris and channelId default to null, and entry
     * defaults to CHANNEL_LIST.
     */
    data class ActionHistoryFragmentToSelectContentsFragment(
        val shortcutId: String? = null,
        val fileUris: Array<Uri>? = null,
        val channelId: String? = null,
        val entry: SelectContentsFragment.Companion.Entry = SelectContentsFragment.Companion.Entry.CHANNEL_LIST,
    ) : NavDirections {
        override val actionId: Int = R.id.action_historyFragment_to_selectContentsFragment

        /**
         * A new Bundle is built on every read. Null fields are still written under their keys as
         * null values.
         */
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("shortcutId", this.shortcutId)
                result.putParcelableArray("fileUris", this.fileUris)
                result.putString("channelId", this.channelId)
                // If Entry is neither Parcelable nor Serializable, no entry key is added, whereas
                // mimeType in the other action throws in that case.
                if (Parcelable::class.java.isAssignableFrom(SelectContentsFragment.Companion.Entry::class.java)) {
                    result.putParcelable("entry", this.entry as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SelectContentsFragment.Companion.Entry::class.java)) {
                    result.putSerializable("entry", this.entry as Serializable)
                }
                return result
            }
    }

    /**
     * Every field is required and non-null, unlike the select-contents action.
     */
    data class ActionHistoryFragmentToNavGraphDetail(
        val channelId: String,
        val shareId: String,
        val fileKey: String,
        val mimeType: MimeType,
    ) : NavDirections {
        override val actionId: Int = R.id.action_historyFragment_to_nav_graph_detail

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                result.putString("channelId", this.channelId)
                result.putString("shareId", this.shareId)
                result.putString("fileKey", this.fileKey)
                // The type check runs each time arguments is read, so an unsupported MimeType
                // fails at that read and not when the action is built.
                if (Parcelable::class.java.isAssignableFrom(MimeType::class.java)) {
                    result.putParcelable("mimeType", this.mimeType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MimeType::class.java)) {
                    result.putSerializable("mimeType", this.mimeType as Serializable)
                } else {
                    throw UnsupportedOperationException(MimeType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * This class only forwards global actions, so their ids and arguments come from
         * NavigationDirections.
         */
        fun actionGlobalNestedNavigationHome(): NavDirections =
            NavigationDirections.actionGlobalNestedNavigationHome()

        /**
         * fileUris has no default and must be supplied, while entry defaults to SHARE_SHEET.
         */
        fun actionGlobalNestedNavigationSelectContacts(
            fileUris: Array<Uri>,
            entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET,
        ): NavDirections =
            NavigationDirections.actionGlobalNestedNavigationSelectContacts(
                fileUris,
                entry
            )

        fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry =
                SettingFragment.Companion.Entry.HOME): NavDirections =
            NavigationDirections.actionGlobalSettingFragment(entry)

        /**
         * The declared return type is NavDirections, which hides the concrete data class from
         * callers.
         */
        fun actionHistoryFragmentToSelectContentsFragment(
            shortcutId: String? = null,
            fileUris: Array<Uri>? = null,
            channelId: String? = null,
            entry: SelectContentsFragment.Companion.Entry = SelectContentsFragment.Companion.Entry.CHANNEL_LIST,
        ): NavDirections =
            ActionHistoryFragmentToSelectContentsFragment(
                shortcutId,
                fileUris,
                channelId,
                entry
            )

        /**
         * channelId, shareId and fileKey are put into the Bundle as given, under keys of the same
         * names.
         */
        fun actionHistoryFragmentToNavGraphDetail(
            channelId: String,
            shareId: String,
            fileKey: String,
            mimeType: MimeType,
        ): NavDirections =
            ActionHistoryFragmentToNavGraphDetail(
                channelId,
                shareId,
                fileKey,
                mimeType
            )
    }
}
