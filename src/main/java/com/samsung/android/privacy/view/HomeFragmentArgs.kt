/*
 * Carries the optional deepLinkArgument bundle for the home screen and converts it to and from a
 * Bundle under the key "deepLinkArgument", so fromBundle can rebuild what toBundle wrote.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs

data class HomeFragmentArgs(
    val deepLinkArgument: Bundle? = null
) : NavArgs {
    /**
     * Always writes the key, even when deepLinkArgument is null; since Bundle implements
     * Parcelable, the first branch is the one taken.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putParcelable("deepLinkArgument", this.deepLinkArgument as Parcelable?)
        } else if (java.io.Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putSerializable("deepLinkArgument",
                this.deepLinkArgument as java.io.Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            // Set before reading so the nested Bundle value is unparceled with this class's
            // loader.
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            var deepLinkArgument : Bundle? = null
            // A missing key yields null, the same as a key stored with a null value.
            if (bundle.containsKey("deepLinkArgument")) {
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                        java.io.Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    deepLinkArgument = bundle.get("deepLinkArgument") as Bundle?
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return HomeFragmentArgs(deepLinkArgument)
        }
    }
}
