/*
 * Builds the navigation requests that leave the contact-selection screen. Three nested data
 * classes each pair a fixed action ID with a Bundle that is rebuilt every time arguments is read,
 * holding contacts, permission names or a terms type. The companion has one factory per
 * destination and forwards the global actions to NavigationDirections. The set-my-number action
 * needs no arguments, so it is a plain ActionOnlyNavDirections holding only its ID.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.samsung.android.privacy.data.Contact
import com.samsung.android.privacy.data.TermsType
import com.samsung.android.privateshare.R
import app.di.NavigationDirections
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable

class SelectContactsFragmentDirections private constructor() {
    data class ActionSelectContactsFragmentToInvitationFragment(
        val contacts: Array<Contact>
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_selectContactsFragment_to_invitationFragment

        /**
         * arguments is a getter, so each read builds a new Bundle from the array held at that
         * moment.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // putParcelableArray accepts this Array<Contact> only because Contact is a Parcelable
            // type.
            result.putParcelableArray("contacts", this.contacts)
            return result
        }
    }

    data class ActionSelectContactsFragmentToPermissionRevokedFragment(
        val needPermissions: Array<String>
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_selectContactsFragment_to_permissionRevokedFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // The permission names are passed as they are, in the same order, under
            // "needPermissions".
            result.putStringArray("needPermissions", this.needPermissions)
            return result
        }
    }

    data class ActionSelectContactsFragmentToTncDetailFragment(
        val termsType: TermsType
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_selectContactsFragment_to_tncDetailFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is checked before Serializable; unlike SelectContactsFragmentArgs, a type
            // implementing neither throws when arguments is read instead of skipping the key.
            if (Parcelable::class.java.isAssignableFrom(TermsType::class.java)) {
                result.putParcelable("termsType", this.termsType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TermsType::class.java)) {
                result.putSerializable("termsType", this.termsType as Serializable)
            } else {
                throw UnsupportedOperationException(TermsType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * Forwarded unchanged; entry defaults to SHARE_SHEET, the same default that
         * SelectContactsFragmentArgs applies when reading.
         */
        fun actionGlobalNestedNavigationSelectContacts(
            fileUris: Array<Uri>,
            entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
        ): NavDirections {
            return NavigationDirections.actionGlobalNestedNavigationSelectContacts(fileUris, entry)
        }

        fun actionGlobalSettingFragment(
            entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME
        ): NavDirections {
            return NavigationDirections.actionGlobalSettingFragment(entry)
        }

        fun actionGlobalNestedNavigationHome(): NavDirections {
            return NavigationDirections.actionGlobalNestedNavigationHome()
        }

        /**
         * The given array is wrapped without copying, so changes made to it before arguments is
         * read show up in the Bundle.
         */
        fun actionSelectContactsFragmentToInvitationFragment(contacts: Array<Contact>): NavDirections {
            return ActionSelectContactsFragmentToInvitationFragment(contacts)
        }

        fun actionSelectContactsFragmentToPermissionRevokedFragment(needPermissions: Array<String>):
                NavDirections {
            return ActionSelectContactsFragmentToPermissionRevokedFragment(needPermissions)
        }

        fun actionSelectContactsFragmentToSetMyNumberFragment(): NavDirections {
            // No arguments are attached; the destination receives only the action ID.
            return ActionOnlyNavDirections(R.id.action_selectContactsFragment_to_setMyNumberFragment)
        }

        fun actionSelectContactsFragmentToTncDetailFragment(termsType: TermsType): NavDirections {
            return ActionSelectContactsFragmentToTncDetailFragment(termsType)
        }
    }
}
