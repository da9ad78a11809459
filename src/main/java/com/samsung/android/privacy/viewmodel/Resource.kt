/*
 * Wraps one load outcome as a LoadState status, optional data and optional error, with a mutable
 * handled flag; each factory sets the matching status and leaves error null except error().
 */
package com.samsung.android.privacy.viewmodel

import viewmodel.LoadState

data class Resource<T, E>(
    val status: LoadState,
    val data: T?,
    val error: E?,
    var handled: Boolean = false
) {
    companion object {
        fun <T, E> loading(data: T? = null): Resource<T, E> =
            Resource(status = LoadState.LOADING, data = data, error = null)

        fun <T, E> success(data: T? = null): Resource<T, E> =
            Resource(status = LoadState.SUCCESS, data = data, error = null)

        fun <T, E> error(error: E, data: T? = null): Resource<T, E> =
            Resource(status = LoadState.ERROR, data = data, error = error)
    }
}
