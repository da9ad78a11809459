/*
 * Carries the required needPermissions string array for the permission-revoked screen in a Bundle
 * or a SavedStateHandle, stored under the key "needPermissions" in both. The to methods write the
 * array, and the companion's from methods read it back, throwing IllegalArgumentException when the
 * key is missing or holds null.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Because this data class holds an Array, its equals and hashCode compare the array by reference,
 * so two instances with equal contents are not equal.
 */
data class PermissionRevokedFragmentArgs(
    val needPermissions: Array<String>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("needPermissions", this.needPermissions)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("needPermissions", this.needPermissions)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PermissionRevokedFragmentArgs {
            bundle.classLoader = PermissionRevokedFragmentArgs::class.java.classLoader
            val __needPermissions : Array<String>?
            if (bundle.containsKey("needPermissions")) {
                // getStringArray returns null when the stored value is not a String array, so a
                // wrong type ends in the null-value exception below rather than in a
                // ClassCastException.
                __needPermissions = bundle.getStringArray("needPermissions")
                if (__needPermissions == null) {
                    throw IllegalArgumentException("Argument \"needPermissions\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"needPermissions\" is missing and does not have an android:defaultValue")
            }
            return PermissionRevokedFragmentArgs(__needPermissions)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PermissionRevokedFragmentArgs {
            val __needPermissions : Array<String>?
            if (savedStateHandle.contains("needPermissions")) {
                // The indexed read is the same call as savedStateHandle.get, with its type taken
                // from the declaration of __needPermissions.
                __needPermissions = savedStateHandle["needPermissions"]
                if (__needPermissions == null) {
                    throw IllegalArgumentException("Argument \"needPermissions\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"needPermissions\" is missing and does not have an android:defaultValue")
            }
            return PermissionRevokedFragmentArgs(__needPermissions)
        }
    }
}
