/*
 * Wraps another request body so an upload can report progress while sending the same bytes, type
 * and length. writeTo puts a counting sink between the wrapped body and OkHttp's sink: each chunk
 * that passes through adds to a running total and calls the callback's onProgress with bytes
 * written so far and the full length. The callback runs on whichever thread OkHttp writes the body
 * on.
 */
package com.dalleza.haochang.base.http.upload;

import com.dalleza.haochang.base.http.CallbackImple;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Sends the wrapped body unchanged and tells the callback, after each chunk, how many bytes of
 * the total have been written.
 */
public class UploadRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final CallbackImple<?> callback;

    public UploadRequestBody(RequestBody requestBody, CallbackImple<?> callback) {
        this.requestBody = requestBody;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing, so every progress call gets the same total, as the wrapped
        // body reports it.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                callback.onProgress(written, total);
            }
        });
        requestBody.writeTo(counting);
        // The wrapped body writes into an Okio buffer, which passes on only full segments; without
        // this flush the last bytes would not reach the forwarding sink, so neither the server nor
        // the final progress call would get them.
        counting.flush();
    }
}
