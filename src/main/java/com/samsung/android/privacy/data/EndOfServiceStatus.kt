/*
 * Holds two end-of-service flags: one for the notice and one for the start.
 */
package com.samsung.android.privacy.data

data class EndOfServiceStatus(
    val endOfServiceNotice: Boolean,
    val endOfServiceStart: Boolean
)
