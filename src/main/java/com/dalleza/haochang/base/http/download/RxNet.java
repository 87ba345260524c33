/*
 * download finds the temp file and asks the server, on the io scheduler, for the bytes from that
 * file's current length onward. save appends the body to the temp file, posts progress through a
 * main-thread Handler, then swaps the temp file in for the target. The Observer, moved to the main
 * thread, hands the callback the disposable on start, the finished file, or the error's message.
 */
package com.dalleza.haochang.base.http.download;

import android.os.Handler;
import android.os.Looper;

import com.dalleza.haochang.base.http.HttpUtil;
import com.dalleza.haochang.base.http.download.callback.DownloadCallback;
import com.dalleza.haochang.base.http.download.core.BaseApi;
import com.dalleza.haochang.base.http.download.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file. The bytes go to a ".temp" file beside it (see CommonUtils); a temp
 * file left by an earlier try is resumed with a Range header. The finished temp file takes the
 * file's name. The callback hears on the main thread.
 */
public class RxNet {

    public static void download(final String url, final String filePath, final DownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File temp = CommonUtils.getTempFile(url, filePath);
        // A temp file already holding 4096 bytes gives the header "bytes=4096-"; with no temp file
        // the range starts at 0, which asks for the whole file.
        final long start = temp.exists() ? temp.length() : 0;
        HttpUtil.getInstance().create(BaseApi.class)
                .downloadFile("bytes=" + start + "-", url)
                .subscribeOn(Schedulers.io())
                .map(body -> save(body, temp, start, new File(filePath), callback, main))
                .observeOn(Schedulers.from(main::post))
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callback.onStart(d);
                    }

                    @Override
                    public void onNext(File file) {
                        callback.onFinish(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static File save(ResponseBody body, File temp, long start, File file,
                             DownloadCallback callback, Handler main) throws IOException {
        File dir = temp.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The full size is the bytes already on disk plus what this response still carries; when
        // that total is not positive, progress stays 0.
        long total = start + body.contentLength();
        long downloaded = start;
        int shown = -1;
        byte[] buffer = new byte[8192];
        // Opened in append mode, so the resumed bytes follow the ones kept from earlier tries.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, true)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloaded += read;
                // Progress is posted only when the whole percent changes, so there are at most
                // about 101 posts instead of one per 8 KB chunk; resuming at 500000 of 1000000
                // bytes starts the reports near 50.
                int progress = total > 0 ? (int) (downloaded * 100 / total) : 0;
                if (progress != shown) {
                    shown = progress;
                    final long size = total, done = downloaded;
                    main.post(() -> callback.onProgress(size, done, progress));
                }
            }
        }
        // Any earlier file with the target name is deleted first, so the rename does not run into
        // an existing file.
        if (file.exists()) {
            file.delete();
        }
        // A failed rename throws, which reaches the callback's onError.
        if (!temp.renameTo(file)) {
            throw new IOException("cannot rename " + temp + " to " + file);
        }
        return file;
    }
}
