/*
 * Push request body that targets devices by hash ID, address or private number. Each target list
 * is optional, and priority and time-to-live have defaults.
 */
package com.samsung.android.privacy.data

data class SendPushRequest(
    val hashIds: List<String>? = null,
    val addresses: List<String>? = null,
    val privateNumbers: List<String>? = null,
    val priority: String = DEFAULT_PRIORITY,
    val timeToLive: Int = DEFAULT_TTL,
    val data: Any? = null,
    val notification: Any? = null
) {
    companion object {
        private const val DEFAULT_PRIORITY = "NORMAL"
        private const val DEFAULT_TTL = 2419200
    }
}
