/*
 * Builds the navigation requests that leave the two-pane home-and-history screen. Each nested data
 * class pairs one fixed action id with the values that action carries. Its arguments getter packs
 * those values into a new Bundle under fixed string keys each time it is read. The companion
 * object has a factory for every action and returns it as NavDirections, so callers never name the
 * concrete class. Three of those factories just forward to NavigationDirections for global
 * actions, and nothing here keeps state between calls.
 */
package com.samsung.android.privacy.view

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.data.TermsType
import com.samsung.android.privacy.data.ViewType
import com.samsung.android.privateshare.R
import app.di.NavigationDirections
import java.io.Serializable

/**
 * With a private constructor, no instance of the outer class can be made; only its nested classes
 * and its companion functions are used.
 */
class HomeAndHistoryTwoPaneFragmentDirections private constructor() {
  /**
   * Needs a channelId, and the other four values have defaults. For example,
   * actionHomeAndHistoryTwoPaneFragmentToHistoryFragment("c1") yields a Bundle with shortcutId and
   * fileUris mapped to null, channelId "c1", viewType SENT and doesNonSamsungDeviceExist false.
   * Because it is a data class with an Array property, equals and hashCode compare fileUris by
   * reference, so two instances built from separate arrays with the same URIs are not equal.
   */
  public data class ActionHomeAndHistoryTwoPaneFragmentToHistoryFragment(
    public val channelId: String,
    public val shortcutId: String? = null,
    public val fileUris: Array<Uri>? = null,
    public val viewType: ViewType = ViewType.SENT,
    public val doesNonSamsungDeviceExist: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeAndHistoryTwoPaneFragment_to_historyFragment

    /**
     * A new Bundle is built on every read, so changes made to one returned Bundle never reach the
     * next read. The string keys are the names a receiver must use to get each value back out.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null shortcutId is still written, so the key is present with a null value rather than
        // missing; fileUris on the next line behaves the same way.
        result.putString("shortcutId", this.shortcutId)
        result.putParcelableArray("fileUris", this.fileUris)
        result.putString("channelId", this.channelId)
        // The test is on the declared class, not on this value, so the same branch wins on every
        // call. A Kotlin or Java enum reaches the Serializable branch because every enum is
        // Serializable. There is no else branch here, so if ViewType were neither, the viewType
        // key would simply be left out with no error.
        if (Parcelable::class.java.isAssignableFrom(ViewType::class.java)) {
          result.putParcelable("viewType", this.viewType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewType::class.java)) {
          result.putSerializable("viewType", this.viewType as Serializable)
        }
        // Being a primitive, the flag is always written, and it is false unless the caller passes
        // true.
        result.putBoolean("doesNonSamsungDeviceExist", this.doesNonSamsungDeviceExist)
        return result
      }
  }

  /**
   * All four values are required, and neither the constructor nor its factory gives any of them a
   * default.
   */
  public data class ActionHomeAndHistoryTwoPaneFragmentToNavGraphDetail(
    public val channelId: String,
    public val shareId: String,
    public val fileKey: String,
    public val mimeType: MimeType
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeAndHistoryTwoPaneFragment_to_nav_graph_detail

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("channelId", this.channelId)
        result.putString("shareId", this.shareId)
        result.putString("fileKey", this.fileKey)
        // Unlike the history and select-contents actions, this check ends in an else that throws.
        // A MimeType that is neither Parcelable nor Serializable therefore fails when arguments is
        // read, not when the object is built.
        if (Parcelable::class.java.isAssignableFrom(MimeType::class.java)) {
          result.putParcelable("mimeType", this.mimeType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MimeType::class.java)) {
          result.putSerializable("mimeType", this.mimeType as Serializable)
        } else {
          throw UnsupportedOperationException("${MimeType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Every parameter has a default, so the factory can be called with no arguments. In that case
   * only entry holds a value, CHANNEL_LIST, and the shortcutId, fileUris and channelId keys map to
   * null.
   */
  public data class ActionHomeAndHistoryTwoPaneFragmentToSelectContentsFragment(
    public val shortcutId: String? = null,
    public val fileUris: Array<Uri>? = null,
    public val channelId: String? = null,
    public val entry: SelectContentsFragment.Companion.Entry =
        SelectContentsFragment.Companion.Entry.CHANNEL_LIST
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeAndHistoryTwoPaneFragment_to_selectContentsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("shortcutId", this.shortcutId)
        result.putParcelableArray("fileUris", this.fileUris)
        result.putString("channelId", this.channelId)
        // As with viewType, there is no else branch. If Entry were neither Parcelable nor
        // Serializable, the entry key would be missing from the Bundle without any error.
        if (Parcelable::class.java.isAssignableFrom(SelectContentsFragment.Companion.Entry::class.java)) {
          result.putParcelable("entry", this.entry as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectContentsFragment.Companion.Entry::class.java)) {
          result.putSerializable("entry", this.entry as Serializable)
        }
        return result
      }
  }

  public data class ActionHomeAndHistoryTwoPaneFragmentToPermissionRevokedFragment(
    public val needPermissions: Array<String>
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeAndHistoryTwoPaneFragment_to_permissionRevokedFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // An empty array is stored under the key like any other, because nothing here checks its
        // length.
        result.putStringArray("needPermissions", this.needPermissions)
        return result
      }
  }

  /**
   * TermsType goes through the same throwing check as MimeType, and there is no default value to
   * fall back on.
   */
  public data class ActionHomeAndHistoryTwoPaneFragmentToTncDetailFragment(
    public val termsType: TermsType
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeAndHistoryTwoPaneFragment_to_tncDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TermsType::class.java)) {
          result.putParcelable("termsType", this.termsType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TermsType::class.java)) {
          result.putSerializable("termsType", this.termsType as Serializable)
        } else {
          throw UnsupportedOperationException("${TermsType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The audio, video, image, text and PDF viewer actions differ only in actionId. Each carries one
   * ViewerMetadata under the key metadata and throws from arguments if ViewerMetadata is neither
   * Parcelable nor Serializable.
   */
  public data class ActionHomeAndHistoryTwoPaneFragmentToAudioViewerFragment(
    public val metadata: ViewerMetadata
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeAndHistoryTwoPaneFragment_to_audioViewerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
          result.putParcelable("metadata", this.metadata as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
          result.putSerializable("metadata", this.metadata as Serializable)
        } else {
          throw UnsupportedOperationException("${ViewerMetadata::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same argument layout as the audio action; only the action id differs.
   */
  public data class ActionHomeAndHistoryTwoPaneFragmentToVideoViewerFragment(
    public val metadata: ViewerMetadata
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeAndHistoryTwoPaneFragment_to_videoViewerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
          result.putParcelable("metadata", this.metadata as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
          result.putSerializable("metadata", this.metadata as Serializable)
        } else {
          throw UnsupportedOperationException("${ViewerMetadata::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same argument layout as the audio action; only the action id differs.
   */
  public data class ActionHomeAndHistoryTwoPaneFragmentToImageViewerFragment(
    public val metadata: ViewerMetadata
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeAndHistoryTwoPaneFragment_to_imageViewerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
          result.putParcelable("metadata", this.metadata as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
          result.putSerializable("metadata", this.metadata as Serializable)
        } else {
          throw UnsupportedOperationException("${ViewerMetadata::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same argument layout as the audio action; only the action id differs.
   */
  public data class ActionHomeAndHistoryTwoPaneFragmentToTextViewerFragment(
    public val metadata: ViewerMetadata
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeAndHistoryTwoPaneFragment_to_textViewerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
          result.putParcelable("metadata", this.metadata as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
          result.putSerializable("metadata", this.metadata as Serializable)
        } else {
          throw UnsupportedOperationException("${ViewerMetadata::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same argument layout as the audio action; only the action id differs.
   */
  public data class ActionHomeAndHistoryTwoPaneFragmentToPdfViewerFragment(
    public val metadata: ViewerMetadata
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeAndHistoryTwoPaneFragment_to_pdfViewerFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
          result.putParcelable("metadata", this.metadata as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
          result.putSerializable("metadata", this.metadata as Serializable)
        } else {
          throw UnsupportedOperationException("${ViewerMetadata::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * These factories repeat the constructor defaults. If a default is changed in only one place,
   * calling the factory and constructing the class directly will produce different Bundles.
   */
  public companion object {
    /**
     * Global actions are not built here but taken from NavigationDirections, so their ids and
     * arguments are whatever that class returns.
     */
    public fun actionGlobalNestedNavigationHome(): NavDirections =
        NavigationDirections.actionGlobalNestedNavigationHome()

    /**
     * fileUris is required and non-null here, unlike in the local actions. entry falls back to
     * SHARE_SHEET.
     */
    public fun actionGlobalNestedNavigationSelectContacts(
      fileUris: Array<Uri>,
      entry: SelectContactsFragment.Companion.Entry = SelectContactsFragment.Companion.Entry.SHARE_SHEET
    ): NavDirections = NavigationDirections.actionGlobalNestedNavigationSelectContacts(fileUris,
        entry)

    /**
     * entry falls back to HOME when no value is passed.
     */
    public fun actionGlobalSettingFragment(
      entry: SettingFragment.Companion.Entry = SettingFragment.Companion.Entry.HOME
    ): NavDirections = NavigationDirections.actionGlobalSettingFragment(entry)

    /**
     * This action carries no values. ActionOnlyNavDirections reports its id together with an empty
     * arguments Bundle.
     */
    public fun actionHomeAndHistoryTwoPaneFragmentToSetMyNumberFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_homeAndHistoryTwoPaneFragment_to_setMyNumberFragment)

    /**
     * Returns the data class typed as NavDirections, so a caller needs a cast to read its fields
     * back.
     */
    public fun actionHomeAndHistoryTwoPaneFragmentToHistoryFragment(
      channelId: String,
      shortcutId: String? = null,
      fileUris: Array<Uri>? = null,
      viewType: ViewType = ViewType.SENT,
      doesNonSamsungDeviceExist: Boolean = false
    ): NavDirections =
        ActionHomeAndHistoryTwoPaneFragmentToHistoryFragment(channelId, shortcutId, fileUris,
        viewType, doesNonSamsungDeviceExist)

    /**
     * No defaults here, so every call must supply all four values, including the MimeType that the
     * arguments check may reject.
     */
    public fun actionHomeAndHistoryTwoPaneFragmentToNavGraphDetail(
      channelId: String,
      shareId: String,
      fileKey: String,
      mimeType: MimeType
    ): NavDirections =
        ActionHomeAndHistoryTwoPaneFragmentToNavGraphDetail(channelId, shareId, fileKey, mimeType)

    /**
     * Same defaults as the constructor: with no arguments, the result is entry CHANNEL_LIST and
     * null for the other three keys.
     */
    public fun actionHomeAndHistoryTwoPaneFragmentToSelectContentsFragment(
      shortcutId: String? = null,
      fileUris: Array<Uri>? = null,
      channelId: String? = null,
      entry: SelectContentsFragment.Companion.Entry = SelectContentsFragment.Companion.Entry.CHANNEL_LIST
    ): NavDirections =
        ActionHomeAndHistoryTwoPaneFragmentToSelectContentsFragment(shortcutId, fileUris, channelId,
        entry)

    /**
     * needPermissions must be non-null but may be empty.
     */
    public fun actionHomeAndHistoryTwoPaneFragmentToPermissionRevokedFragment(needPermissions:
        Array<String>): NavDirections =
        ActionHomeAndHistoryTwoPaneFragmentToPermissionRevokedFragment(needPermissions)

    public fun actionHomeAndHistoryTwoPaneFragmentToTncDetailFragment(termsType: TermsType):
        NavDirections = ActionHomeAndHistoryTwoPaneFragmentToTncDetailFragment(termsType)

    public fun actionHomeAndHistoryTwoPaneFragmentToAudioViewerFragment(metadata: ViewerMetadata):
        NavDirections = ActionHomeAndHistoryTwoPaneFragmentToAudioViewerFragment(metadata)

    public fun actionHomeAndHistoryTwoPaneFragmentToVideoViewerFragment(metadata: ViewerMetadata):
        NavDirections = ActionHomeAndHistoryTwoPaneFragmentToVideoViewerFragment(metadata)

    public fun actionHomeAndHistoryTwoPaneFragmentToImageViewerFragment(metadata: ViewerMetadata):
        NavDirections = ActionHomeAndHistoryTwoPaneFragmentToImageViewerFragment(metadata)

    public fun actionHomeAndHistoryTwoPaneFragmentToTextViewerFragment(metadata: ViewerMetadata):
        NavDirections = ActionHomeAndHistoryTwoPaneFragmentToTextViewerFragment(metadata)

    public fun actionHomeAndHistoryTwoPaneFragmentToPdfViewerFragment(metadata: ViewerMetadata):
        NavDirections = ActionHomeAndHistoryTwoPaneFragmentToPdfViewerFragment(metadata)
  }
}
