/*
 * Retrofit service that downloads any absolute URL and sends the given Range header. @Streaming
 * keeps the body unbuffered so it can be read as a stream.
 */
package com.dalleza.haochang.base.http.download.core;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface BaseApi {

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Header("Range") String range, @Url String url);
}
