/*
 * Base type for a version name and code pair. Ordering uses only versionCode, while equality and
 * hashing use both fields, so two versions with the same code but different names compare as 0 yet
 * are not equal.
 */
package com.samsung.android.privacy.data

abstract class AppVersion(
    val versionName: String,
    val versionCode: Long
) : Comparable<AppVersion> {
    override fun compareTo(other: AppVersion): Int = compareValues(versionCode, other.versionCode)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppVersion) return false
        if (versionName != other.versionName) return false
        return versionCode == other.versionCode
    }

    override fun hashCode(): Int {
        var result = versionName.hashCode()
        result = 31 * result + versionCode.hashCode()
        return result
    }
}
