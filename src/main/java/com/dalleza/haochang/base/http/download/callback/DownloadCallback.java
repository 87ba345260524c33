/*
 * Receives the stages of a download: a Disposable at start, the total and downloaded sizes with an
 * int progress, the finished File, or an error message.
 */
package com.dalleza.haochang.base.http.download.callback;

import io.reactivex.disposables.Disposable;

import java.io.File;

public interface DownloadCallback {

    void onStart(Disposable disposable);

    void onProgress(long totalSize, long downloadedSize, int downloadProgress);

    void onFinish(File file);

    void onError(String message);
}
