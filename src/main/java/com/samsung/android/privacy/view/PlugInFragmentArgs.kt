/*
 * Carries one optional navigation argument, a nullable string under the key "number", and converts
 * it to and from a Bundle or a SavedStateHandle. The to-methods write the key even when the value
 * is null. The from-methods treat an absent key the same as a stored null, so a round trip gives
 * back an equal instance.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PlugInFragmentArgs(
    val number: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("number", this.number)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("number", this.number)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlugInFragmentArgs {
            // The class loader is set before any value is read, so later reads from this bundle
            // use it.
            bundle.classLoader = PlugInFragmentArgs::class.java.classLoader
            val number = if (bundle.containsKey("number")) {
                    bundle.getString("number")
                } else {
                    null
                }
            return PlugInFragmentArgs(number)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlugInFragmentArgs {
            val number = if (savedStateHandle.contains("number")) {
                    savedStateHandle.get("number") as String?
                } else {
                    null
                }
            return PlugInFragmentArgs(number)
        }
    }
}
