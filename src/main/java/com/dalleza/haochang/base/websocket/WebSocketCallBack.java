package com.dalleza.haochang.base.websocket;

/**
 * What the chat socket reports, on the main thread.
 */
public interface WebSocketCallBack {
    void onOpen();

    void onMessage(String text);

    void onConnectError(Throwable t);

    void onClose();
}
