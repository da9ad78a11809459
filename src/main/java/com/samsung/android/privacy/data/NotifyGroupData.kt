/*
 * Holds a notification group key, defaulting to 100, with optional summary text.
 */
package com.samsung.android.privacy.data

data class NotifyGroupData(
    val groupKey: Int = DEFAULT_GROUP_KEY,
    val summary: String? = null
) {
    companion object {
        const val DEFAULT_GROUP_KEY = 100
    }

}
