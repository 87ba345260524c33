/*
 * Hands the raw response body to a stream-based downloader when downloading starts.
 */
package com.zalvolio.haochang.base.http.download.callback;

import okhttp3.ResponseBody;

/**
 * 模块：下载接口，使用流下载请实现该接口
 */

public interface DownloadListener {

    void onStart(ResponseBody body);
}
