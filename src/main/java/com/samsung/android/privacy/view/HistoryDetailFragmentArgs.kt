/*
 * Holds the four values a history-detail screen needs (channelId, shareId, fileKey, mimeType) and
 * converts them to and from a Bundle and a SavedStateHandle, the two containers used by the
 * androidx Navigation and Lifecycle libraries. toBundle and toSavedStateHandle write all four
 * values under the keys "channelId", "shareId", "fileKey" and "mimeType". fromBundle and
 * fromSavedStateHandle read those same keys back, so each writer's output round-trips through its
 * matching reader. The readers treat every field as required and non-null. They check the fields
 * in declaration order and throw IllegalArgumentException for the first one that is missing or
 * null.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.samsung.android.privacy.data.MimeType
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Implements NavArgs, and as a data class two instances with equal fields compare equal. The four
 * key strings must match across all four conversion methods, because renaming a key in only one
 * place breaks the round trip.
 */
data class HistoryDetailFragmentArgs(
    val channelId: String,
    val shareId: String,
    val fileKey: String,
    val mimeType: MimeType
) : NavArgs {
    /**
     * Strings are stored with putString. How mimeType is stored depends on what the MimeType class
     * implements, not on the instance, so every call takes the same branch. A class that is both
     * Parcelable and Serializable takes the Parcelable branch. A Kotlin enum passes the
     * Serializable test, because every enum extends java.lang.Enum, which implements Serializable;
     * this is why the message also accepts enums.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("channelId", this.channelId)
        result.putString("shareId", this.shareId)
        result.putString("fileKey", this.fileKey)
        if (Parcelable::class.java.isAssignableFrom(MimeType::class.java)) {
            result.putParcelable(
                "mimeType", mimeType as Parcelable
            )
        } else if (Serializable::class.java.isAssignableFrom(MimeType::class.java)) {
            result.putSerializable("mimeType", mimeType as Serializable)
        } else {
            // Reached only when MimeType implements neither interface; the partly filled Bundle is
            // dropped and nothing is returned.
            throw UnsupportedOperationException(
                MimeType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Mirrors toBundle, with the same keys and the same type test, so fromSavedStateHandle can
     * read back a handle built here. SavedStateHandle.set accepts Parcelable and Serializable
     * values, which is why mimeType is cast to one of them.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("channelId", this.channelId)
        result.set("shareId", this.shareId)
        result.set("fileKey", this.fileKey)
        if (Parcelable::class.java.isAssignableFrom(MimeType::class.java)) {
            result.set("mimeType", mimeType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MimeType::class.java)) {
            result.set("mimeType", mimeType as Serializable)
        } else {
            throw UnsupportedOperationException(
                MimeType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryDetailFragmentArgs {
            // The class loader is set before any read so that a Parcelable or Serializable
            // mimeType is unmarshalled with this app's classes.
            bundle.classLoader = HistoryDetailFragmentArgs::class.java.getClassLoader()
            // containsKey tells an absent key apart from a key stored with a null value, and each
            // case gets its own message. No key means the required argument was never supplied; a
            // null value means the caller passed null for a non-null field.
            val channelId: String?
            if (bundle.containsKey("channelId")) {
                channelId = bundle.getString("channelId")
                if (channelId == null) {
                    throw IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue")
            }
            val shareId: String?
            if (bundle.containsKey("shareId")) {
                shareId = bundle.getString("shareId")
                if (shareId == null) {
                    throw IllegalArgumentException("Argument \"shareId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shareId\" is missing and does not have an android:defaultValue")
            }
            val fileKey: String?
            if (bundle.containsKey("fileKey")) {
                fileKey = bundle.getString("fileKey")
                if (fileKey == null) {
                    throw IllegalArgumentException("Argument \"fileKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fileKey\" is missing and does not have an android:defaultValue")
            }
            val mimeType: MimeType?
            if (bundle.containsKey("mimeType")) {
                if (Parcelable::class.java.isAssignableFrom(MimeType::class.java) || Serializable::class.java.isAssignableFrom(
                        MimeType::class.java
                    )
                ) {
                    // The cast is checked at run time. A value of another type under "mimeType"
                    // throws ClassCastException here rather than IllegalArgumentException. A null
                    // value passes the cast and is caught by the check on the next line.
                    mimeType = bundle.get("mimeType") as MimeType?
                    if (mimeType == null) {
                        throw IllegalArgumentException("Argument \"mimeType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        MimeType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"mimeType\" is missing and does not have an android:defaultValue")
            }

            // All four locals are smart-cast to non-null here, because every null path above has
            // already thrown.
            return HistoryDetailFragmentArgs(
                channelId, shareId, fileKey, mimeType
            )
        }

        /**
         * Uses the same checks, order and key names as fromBundle but skips the class-loader step.
         * Any handle built by toSavedStateHandle passes every check.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HistoryDetailFragmentArgs {
            val channelId: String?
            if (savedStateHandle.contains("channelId")) {
                channelId = savedStateHandle.get<String>("channelId")
                if (channelId == null) {
                    throw IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue")
            }
            val shareId: String?
            if (savedStateHandle.contains("shareId")) {
                shareId = savedStateHandle.get<String>("shareId")
                if (shareId == null) {
                    throw IllegalArgumentException("Argument \"shareId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shareId\" is missing and does not have an android:defaultValue")
            }
            val fileKey: String?
            if (savedStateHandle.contains("fileKey")) {
                fileKey = savedStateHandle.get<String>("fileKey")
                if (fileKey == null) {
                    throw IllegalArgumentException("Argument \"fileKey\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fileKey\" is missing and does not have an android:defaultValue")
            }
            val mimeType: MimeType?
            if (savedStateHandle.contains("mimeType")) {
                if (Parcelable::class.java.isAssignableFrom(MimeType::class.java) || Serializable::class.java.isAssignableFrom(
                        MimeType::class.java
                    )
                ) {
                    // A null stored under an existing key comes back as null and reaches the null
                    // check below, not the missing-key branch.
                    mimeType = savedStateHandle.get<MimeType>("mimeType")
                    if (mimeType == null) {
                        throw IllegalArgumentException("Argument \"mimeType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(
                        MimeType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"mimeType\" is missing and does not have an android:defaultValue")
            }

            return HistoryDetailFragmentArgs(
                channelId, shareId, fileKey, mimeType
            )
        }
    }
}
