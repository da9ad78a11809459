/*
 * Retrofit endpoints under /ps/v1/urls. One POSTs a share count to get an upload key and URL, one
 * POSTs a key to get a download URL, and one POSTs a key to report a finished download. Each
 * method returns a Call that sends nothing until the caller executes or enqueues it.
 */
package com.samsung.android.privacy.data

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface FileRelayServer {
    @POST("$FILE_RELAY_PATH/upload")
    fun getUploadUrl(@Body uploadUrlRequestReq: UploadUrlRequest): Call<UploadUrlResponse>

    @POST("$FILE_RELAY_PATH/download")
    fun getDownloadUrl(@Body downloadUrlReq: DownloadUrlRequest): Call<DownloadUrlResponse>

    /**
     * The Void body means only the HTTP status tells the caller whether the call succeeded.
     */
    @POST("$FILE_RELAY_PATH/download/complete")
    fun notifyDownloadCompletion(@Body downloadCompletionReq: DownloadCompletionRequest): Call<Void>

    companion object {
        private const val FILE_RELAY_PATH = "/ps/v1/urls"
    }

    data class UploadUrlRequest(val shareCount: Int)
    data class UploadUrlResponse(val key: String, val url: String)
    data class DownloadUrlRequest(val key: String)
    data class DownloadUrlResponse(val url: String)
    data class DownloadCompletionRequest(val key: String)
}
