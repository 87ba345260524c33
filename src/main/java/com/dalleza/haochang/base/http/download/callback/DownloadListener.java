/*
 * A single hook that hands over the raw OkHttp ResponseBody when a download starts.
 */
package com.dalleza.haochang.base.http.download.callback;

import okhttp3.ResponseBody;

public interface DownloadListener {

    void onStart(ResponseBody body);
}
