/*
 * Keeps a single chat WebSocket for the whole app, reached through getInstance. Callers set the
 * URL and callback, then call connect, which closes any socket it holds and opens a new one. The
 * listener moves each OkHttp event onto the main thread and reads the callback only when the event
 * is delivered, so swapping or clearing the callback takes effect for later events. sendMsg and
 * close act on the socket currently held.
 */
package com.dalleza.haochang.base.websocket;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The one chat socket: opens wsUrl, sends text frames and hands what arrives to the callback on
 * the main thread. connect() replaces the socket that is open.
 */
public class WebSocketHandler {
    private static WebSocketHandler instance;

    /**
     * One client serves every connection, so a reconnect reuses its thread pools.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String wsUrl;
    private WebSocketCallBack mSocketIOCallBack;
    private WebSocket webSocket;

    public static synchronized WebSocketHandler getInstance() {
        if (instance == null) {
            instance = new WebSocketHandler();
        }
        return instance;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    public WebSocketCallBack getmSocketIOCallBack() {
        return mSocketIOCallBack;
    }

    public void setSocketIOCallBack(WebSocketCallBack callBack) {
        this.mSocketIOCallBack = callBack;
    }

    public void connect() {
        // The old socket's listener still reports through the same callback field, so its close
        // can arrive after connect returns.
        close();
        // wsUrl must be set first, since the request is built from it.
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                // OkHttp calls the listener on its own threads; posting to the main Handler lets
                // callbacks touch views.
                main.post(() -> {
                    if (mSocketIOCallBack != null) mSocketIOCallBack.onOpen();
                });
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                main.post(() -> {
                    if (mSocketIOCallBack != null) mSocketIOCallBack.onMessage(text);
                });
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                main.post(() -> {
                    if (mSocketIOCallBack != null) mSocketIOCallBack.onClose();
                });
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                main.post(() -> {
                    if (mSocketIOCallBack != null) mSocketIOCallBack.onConnectError(t);
                });
            }
        });
    }

    public void sendMsg(String text) {
        if (webSocket != null) {
            // Before connect or after close this sends nothing, and nothing tells the caller.
            webSocket.send(text);
        }
    }

    /**
     * Closes the socket, e.g. on logout; connect() opens a new one.
     */
    public void close() {
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code. Clearing the field makes a second close
            // and later sendMsg calls do nothing.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }
}
