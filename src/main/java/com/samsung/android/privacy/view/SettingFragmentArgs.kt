/*
 * Converts the settings screen's only argument, entry, to and from a Bundle or a SavedStateHandle
 * under the key "entry". When the key is missing on read, the result falls back to HOME. The
 * Parcelable-or-Serializable test on Entry decides both how the value is written and whether it
 * can be read back. A value that is present but null is rejected rather than replaced by the
 * default.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.samsung.android.privacy.view.SettingFragment.Companion.Entry
import androidx.navigation.NavArgs

/**
 * With no argument given, entry is HOME, the same value fromBundle and fromSavedStateHandle return
 * when the key is absent.
 */
data class SettingFragmentArgs(
    val entry: Entry = Entry.HOME
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // If Entry implements neither interface, the bundle comes out empty, and reading it back
        // gives HOME.
        if (Parcelable::class.java.isAssignableFrom(Entry::class.java)) {
            result.putParcelable("entry", this.entry as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(Entry::class.java)) {
            result.putSerializable("entry", this.entry as java.io.Serializable)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Entry::class.java)) {
            result.set("entry", this.entry as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(Entry::class.java)) {
            result.set("entry", this.entry as java.io.Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingFragmentArgs {
            var tmpEntry: Entry?
            bundle.classLoader = SettingFragmentArgs::class.java.classLoader
            return SettingFragmentArgs(if (bundle.containsKey("entry")) {
                if (Parcelable::class.java.isAssignableFrom(Entry::class.java) || java.io.Serializable::class.java.isAssignableFrom(Entry::class.java)) {
                    // The stored value is cast to Entry; a value of another type throws
                    // ClassCastException, and a null leads to the IllegalArgumentException below.
                    tmpEntry = bundle.get("entry") as Entry?
                    if (tmpEntry == null) {
                        throw IllegalArgumentException("Argument \"entry\" is marked as non-null but was passed a null value.")
                    }
                    tmpEntry
                } else {
                    throw UnsupportedOperationException(Entry::class.java.getName().toString() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                Entry.HOME
            })
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SettingFragmentArgs {
            var tmpEntry: Entry?
            return SettingFragmentArgs(if (savedStateHandle.contains("entry")) {
                if (Parcelable::class.java.isAssignableFrom(Entry::class.java) || java.io.Serializable::class.java.isAssignableFrom(Entry::class.java)) {
                    // The typed get is an unchecked cast, so a wrong type only fails once the
                    // value is used as an Entry.
                    tmpEntry = savedStateHandle.get<Entry>("entry")
                    if (tmpEntry == null) {
                        throw IllegalArgumentException("Argument \"entry\" is marked as non-null but was passed a null value")
                    }
                    tmpEntry
                } else {
                    throw UnsupportedOperationException(Entry::class.java.getName().toString() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                Entry.HOME
            })
        }
    }
}
