/*
 * Retrofit endpoint that fetches a file from a full URL with the given Range header; @Streaming
 * keeps the body from being buffered whole in memory.
 */
package com.zalvolio.haochang.base.http.download.core;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 模块：基本请求接口
 */

public interface BaseApi {

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Header("Range") String range, @Url String Url);
}
