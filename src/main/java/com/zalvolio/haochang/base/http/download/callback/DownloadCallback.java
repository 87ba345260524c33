/*
 * Reports a download's lifecycle: start with a Disposable, byte counts with a progress value, the
 * finished file, or an error message.
 */
package com.zalvolio.haochang.base.http.download.callback;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 模块：下载回调
 */

public interface DownloadCallback {

    void onStart(Disposable disposable);

    void onProgress(long fileSizeDownloaded, long fullSize, int progress);

    void onFinish(File newFile);

    void onError(String msg);
}
