/*
 * Builds the navigation actions that lead away from the provisioning screen. Each nested data
 * class implements NavDirections. It pairs a fixed action id from R with an argument Bundle that
 * is rebuilt every time arguments is read, so the keys written there must match what the
 * destination reads. Callers go through the companion factories. The provisioning-specific
 * factories wrap the nested classes, while the three global actions are delegated to NavActions
 * and are not built here.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.di.NavActions
import com.samsung.android.privacy.data.TermsType
import com.samsung.android.privateshare.R
import java.io.Serializable

/**
 * The private constructor leaves the companion as the only entry point, and the class itself is
 * never instantiated.
 */
class ProvisioningFragmentDirections private constructor() {
  data class ActionProvisioningFragmentToTncDetailFragment(
    val termsType: TermsType
  ) : NavDirections {
    override val actionId: Int = R.id.action_provisioningFragment_to_tncDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs at runtime on each read. A Parcelable TermsType goes in via
        // putParcelable and a Serializable one via putSerializable. Any other type makes reading
        // arguments throw UnsupportedOperationException rather than dropping the key.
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

  data class ActionProvisioningFragmentToNestedNavigationHome(
    val deepLinkArgument: Bundle? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_provisioningFragment_to_nested_navigation_home

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Bundle implements Parcelable, so this first branch is the one taken, and a null
        // deepLinkArgument still writes the key with a null value.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putParcelable("deepLinkArgument", this.deepLinkArgument as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putSerializable("deepLinkArgument", this.deepLinkArgument as Serializable?)
        }
        return result
      }
  }

  /**
   * As a data class holding an Array, its equals and hashCode compare the fileUris array by
   * reference, not by contents.
   */
  data class ActionProvisioningFragmentToNestedNavigationSelectContacts(
    val fileUris: Array<Uri>,
    val entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
  ) : NavDirections {
    override val actionId: Int = R.id.action_provisioningFragment_to_nested_navigation_select_contacts

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Uri is Parcelable, so the array is stored as is under fileUris.
        result.putParcelableArray("fileUris", this.fileUris)
        // Unlike the TermsType action, there is no throwing else here: if Entry were neither
        // Parcelable nor Serializable, the entry key would be left out.
        if (Parcelable::class.java.isAssignableFrom(SelectContactsFragment.Companion.Entry::class.java)) {
          result.putParcelable("entry", this.entry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectContactsFragment.Companion.Entry::class.java)) {
          result.putSerializable("entry", this.entry as Serializable)
        }
        return result
      }
  }

  data class ActionProvisioningFragmentToPermissionRevokedFragment(
    val needPermissions: Array<String>
  ) : NavDirections {
    override val actionId: Int = R.id.action_provisioningFragment_to_permissionRevokedFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putStringArray("needPermissions", this.needPermissions)
        return result
      }
  }

  data class ActionProvisioningFragmentToPluginFragment(
    val number: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_provisioningFragment_to_pluginFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null number is still written, so the destination sees the key with a null value.
        result.putString("number", this.number)
        return result
      }
  }

  companion object {
    /**
     * Global actions are defined in NavActions, and these wrappers forward their arguments to it
     * unchanged.
     */
    fun actionGlobalNestedNavigationHome(): NavDirections = NavActions.actionGlobalNestedNavigationHome()

    fun actionGlobalNestedNavigationSelectContacts(fileUris: Array<Uri>, entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET): NavDirections = NavActions.actionGlobalNestedNavigationSelectContacts(fileUris, entry)

    fun actionGlobalSettingFragment(entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME): NavDirections = NavActions.actionGlobalSettingFragment(entry)

    fun actionProvisioningFragmentToNestedNavigationHome(deepLinkArgument: Bundle? = null): NavDirections = ActionProvisioningFragmentToNestedNavigationHome(deepLinkArgument)

    fun actionProvisioningFragmentToNestedNavigationSelectContacts(
        fileUris: Array<Uri>,
        entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
        ): NavDirections = ActionProvisioningFragmentToNestedNavigationSelectContacts(fileUris,
        entry)

    fun
        actionProvisioningFragmentToPermissionRevokedFragment(needPermissions: Array<String>): NavDirections =
        ActionProvisioningFragmentToPermissionRevokedFragment(needPermissions)

    fun actionProvisioningFragmentToPluginFragment(number: String? = null): NavDirections = ActionProvisioningFragmentToPluginFragment(number)

    fun
        actionProvisioningFragmentToTncDetailFragment(termsType: TermsType): NavDirections = ActionProvisioningFragmentToTncDetailFragment(termsType)
  }
}
