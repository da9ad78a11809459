/*
 * Builds the navigation actions that lead from the history-detail screen to one of five viewer
 * screens: audio, video, image, text and PDF. Each nested data class pairs a fixed action id from
 * R.id with a Bundle that holds one ViewerMetadata under the key "metadata". Callers create these
 * actions through the companion's factories. The outer class has a private constructor and no
 * members of its own, so it only groups these types and factories. The five actions differ only in
 * actionId, so any change to the key or to how metadata is packed must be made in all five.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.os.Parcelable
import com.samsung.android.privateshare.R
import androidx.navigation.NavDirections
import java.io.Serializable

class HistoryDetailFragmentDirections private constructor() {
    /**
     * equals and hashCode depend only on metadata, because actionId and arguments are computed
     * properties rather than constructor fields; two actions with equal metadata therefore compare
     * equal.
     */
    data class ActionHistoryDetailFragmentToAudioViewerFragment(val metadata: ViewerMetadata) : NavDirections {
        override val actionId: Int get() = R.id.action_historyDetailFragment_to_audioViewerFragment

        /**
         * This getter has no backing field, so each read builds a new Bundle, and changes a caller
         * makes to one returned Bundle do not show up on the next read. The receiving screen must
         * read the same "metadata" key.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // putParcelable takes metadata without a cast, which compiles only when ViewerMetadata
            // is declared Parcelable, so this test holds and metadata is stored as a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                result.putParcelable(
                    "metadata",
                    metadata
                )
            } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                result.putSerializable("metadata", metadata as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ViewerMetadata::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    /**
     * Same as the audio action; only the action id it reports differs.
     */
    data class ActionHistoryDetailFragmentToVideoViewerFragment(val metadata: ViewerMetadata) : NavDirections {
        override val actionId: Int get() = R.id.action_historyDetailFragment_to_videoViewerFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                result.putParcelable(
                    "metadata",
                    metadata
                )
            } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                result.putSerializable("metadata", metadata as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ViewerMetadata::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    /**
     * Same shape again. The reported action id must exist in the navigation graph in use, or
     * navigating with it fails with IllegalArgumentException.
     */
    data class ActionHistoryDetailFragmentToImageViewerFragment(val metadata: ViewerMetadata) : NavDirections {
        override val actionId: Int get() = R.id.action_historyDetailFragment_to_imageViewerFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                result.putParcelable(
                    "metadata",
                    metadata
                )
            } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                result.putSerializable("metadata", metadata as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ViewerMetadata::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    /**
     * Same shape as the others; its arguments are rebuilt on every read, just as above.
     */
    data class ActionHistoryDetailFragmentToTextViewerFragment(val metadata: ViewerMetadata) : NavDirections {
        override val actionId: Int get() = R.id.action_historyDetailFragment_to_textViewerFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                result.putParcelable(
                    "metadata",
                    metadata
                )
            } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                result.putSerializable("metadata", metadata as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ViewerMetadata::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    /**
     * The last of the five actions; any change to the "metadata" key must also be made in the four
     * classes above it.
     */
    data class ActionHistoryDetailFragmentToPdfViewerFragment(val metadata: ViewerMetadata) : NavDirections {
        override val actionId: Int get() = R.id.action_historyDetailFragment_to_pdfViewerFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                result.putParcelable(
                    "metadata",
                    metadata
                )
            } else if (Serializable::class.java.isAssignableFrom(ViewerMetadata::class.java)) {
                result.putSerializable("metadata", metadata as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ViewerMetadata::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    companion object {
        /**
         * Each factory returns the NavDirections type, so callers reach only getActionId and getArguments,
         * not the concrete action class.
         */
        @JvmStatic
        fun actionHistoryDetailFragmentToAudioViewerFragment(metadata: ViewerMetadata): NavDirections = ActionHistoryDetailFragmentToAudioViewerFragment(metadata)

        @JvmStatic
        fun actionHistoryDetailFragmentToVideoViewerFragment(metadata: ViewerMetadata): NavDirections = ActionHistoryDetailFragmentToVideoViewerFragment(metadata)

        @JvmStatic
        fun actionHistoryDetailFragmentToTextViewerFragment(metadata: ViewerMetadata): NavDirections = ActionHistoryDetailFragmentToTextViewerFragment(metadata)

        @JvmStatic
        fun actionHistoryDetailFragmentToPdfViewerFragment(metadata: ViewerMetadata): NavDirections = ActionHistoryDetailFragmentToPdfViewerFragment(metadata)

        @JvmStatic
        fun actionHistoryDetailFragmentToImageViewerFragment(metadata: ViewerMetadata): NavDirections = ActionHistoryDetailFragmentToImageViewerFragment(metadata)
    }
}
