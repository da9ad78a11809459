/*
 * Request body that carries a list of Channel entries to register.
 */
package com.samsung.android.privacy.data

data class RegisterChannelsRequest(
    val channels: List<Channel>,
)
