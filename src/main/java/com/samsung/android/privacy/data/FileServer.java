package com.samsung.android.privacy.data;

import ae.Call;

import bc.RequestBody;
import bc.ResponseBody;

import ce.Body;
import ce.GET;
import ce.PUT;
import ce.Streaming;
import ce.Url;

public interface FileServer {
    @PUT
    Call<Void> upload(@Url String url, @Body RequestBody body);
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
