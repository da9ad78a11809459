/*
 * Retrofit endpoints for moving file bytes: each call takes a full URL, and downloads are streamed
 * rather than buffered whole in memory.
 */
package com.samsung.android.privacy.data;

import retrofit2.Call;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileServer {
    @PUT
    Call<Void> upload(@Url String url, @Body RequestBody body);
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
