/*
 * Defines the navigation actions that leave the splash screen, each pairing a navigation graph
 * action id with a Bundle of arguments for its target destination. Callers use the companion
 * factory functions, which return NavDirections for a NavController to navigate with. The four
 * splash-specific actions build their own data classes, while the three global actions hand off to
 * NavActions. Argument key strings written here must match the ones that the target destinations
 * read.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.di.NavActions
import com.samsung.android.privateshare.R
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; only the nested classes and the
 * companion functions are used.
 */
class SplashFragmentDirections private constructor() {
    data class ActionSplashFragmentToProvisioningFragment(
        val fileUris: Array<Uri>? = null,
        val number: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_splashFragment_to_provisioningFragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so changing the returned
                // Bundle does not change this object.
                val result = Bundle()
                // Null values are still written, so the destination finds both keys present with
                // null values.
                result.putParcelableArray("fileUris", this.fileUris)
                result.putString("number", this.number)
                return result
            }
    }

    data class ActionSplashFragmentToNestedNavigationHome(
        val deepLinkArgument: Bundle? = null,
        val shortcutId : String? = null,
        val fileUris: Array<Uri>? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_splashFragment_to_nested_navigation_home

        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Bundle implements Parcelable, so deepLinkArgument is nested with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
                    result.putParcelable("deepLinkArgument", this.deepLinkArgument)
                } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    result.putSerializable("deepLinkArgument", this.deepLinkArgument as Serializable)
                }
                result.putString("shortcutId", this.shortcutId)
                result.putParcelableArray("fileUris", this.fileUris)
                return result
            }
    }

    /**
     * fileUris has no default and is non-null, so this action can only be created with an array of
     * files in hand. entry defaults to SHARE_SHEET.
     */
    data class ActionSplashFragmentToNestedNavigationSelectContacts(
        val fileUris: Array<Uri>,
        val entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
    ) : NavDirections {
        override val actionId: Int = R.id.action_splashFragment_to_nested_navigation_select_contacts

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putParcelableArray("fileUris", this.fileUris)
                // Enum entries implement Serializable through java.lang.Enum, so unless Entry also
                // implements Parcelable, it is stored with putSerializable.
                if (Parcelable::class.java.isAssignableFrom(SelectContactsFragment.Companion.Entry::class.java)) {
                    result.putParcelable("entry", this.entry as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SelectContactsFragment.Companion.Entry::class.java)) {
                    result.putSerializable("entry", this.entry as Serializable)
                }
                return result
            }
    }

    data class ActionSplashFragmentToPlugInFragment(
        val number: String? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_splashFragment_to_plug_in_fragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Only the number is passed. A null number is stored as a null string under the
                // key.
                result.putString("number", this.number)
                return result
            }
    }

    companion object {
        /**
         * Global actions are built by NavActions, so their ids and arguments come from there. If
         * no entry is given, HOME is passed.
         */
        fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME): NavDirections =
            NavActions.actionGlobalSettingFragment(entry)

        fun actionGlobalNestedNavigationSelectContacts(fileUris: Array<Uri>, entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET): NavDirections =
            NavActions.actionGlobalNestedNavigationSelectContacts(fileUris, entry)

        fun actionGlobalNestedNavigationHome(): NavDirections =
            NavActions.actionGlobalNestedNavigationHome()

        /**
         * Every argument is optional, so calling this with no arguments navigates with null
         * fileUris and a null number.
         */
        fun actionSplashFragmentToProvisioningFragment(
            fileUris: Array<Uri>? = null,
            number: String? = null,
        ): NavDirections =
            ActionSplashFragmentToProvisioningFragment(
                fileUris = fileUris,
                number = number
            )

        /**
         * The arguments are named at the call, so reordering the constructor parameters cannot
         * silently swap the two nullable values.
         */
        fun actionSplashFragmentToNestedNavigationHome(
            deepLinkArgument: Bundle? = null,
            shortcutId : String? = null,
            fileUris: Array<Uri>? = null,
        ): NavDirections =
            ActionSplashFragmentToNestedNavigationHome(
                deepLinkArgument = deepLinkArgument,
                shortcutId = shortcutId,
                fileUris = fileUris
            )

        /**
         * Returns the action typed as NavDirections, so callers see only actionId and arguments.
         */
        fun actionSplashFragmentToNestedNavigationSelectContacts(
            fileUris: Array<Uri>,
            entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
        ): NavDirections =
            ActionSplashFragmentToNestedNavigationSelectContacts(
                fileUris = fileUris,
                entry = entry
            )

        fun actionSplashFragmentToPlugInFragment(
            number: String? = null,
        ): NavDirections =
            ActionSplashFragmentToPlugInFragment(
                number = number
            )
    }
}
