/*
 * Builds, sends and receives chat messages over the shared WebSocketHandler singleton, exchanging
 * them as JSON. connect reads the stored token and user id, puts them in the socket URL, installs
 * a listener once and opens the connection. The listener parses each incoming frame into a
 * ChatMessage and posts it on the default EventBus. The send methods serialize a ChatMessage and
 * pass it to the same handler that connect set up, with foramtMsg filling in sender details from
 * Hawk storage.
 */
package com.dalleza.haochang.base.websocket

import android.os.Build
import com.orhanobut.hawk.Hawk
import com.dalleza.haochang.app.im.bean.ChatMessage
import com.dalleza.haochang.app.im.bean.ChatMessageData
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.LogUtil
import org.greenrobot.eventbus.EventBus

object WebSocketUtil {

    /**
     * The chat socket that WebSocketHelper drives.
     */
    fun getInstance(): WebSocketHandler = WebSocketHandler.getInstance()

    fun connect() {
        val token = Hawk.get<String>("token")
        val user_id = Hawk.get<String>("user_id")
        // If the token or user id is missing or blank, the method returns before any URL is set,
        // so the handler keeps its earlier state.
        if (token.isNullOrBlank() || user_id.isNullOrBlank()) {
            //token或用户id为空，不进行连接
            return
        }
        val url = "wss://chat.example/wss/?token=" + token + "&user_id=" + user_id
        WebSocketHandler.getInstance().setWsUrl(url)
        // The listener is installed only when the handler has none, so calling connect again does
        // not replace or stack listeners.
        if (WebSocketHandler.getInstance().getmSocketIOCallBack() == null) {
            setListener()
        }
        WebSocketHandler.getInstance().connect()
    }

    private fun setListener() {
        WebSocketHandler.getInstance()
                .setSocketIOCallBack(object : WebSocketCallBack {
                    override fun onMessage(text: String) {
                        LogUtil.i("收到Socket消息 = $text")
                        // The parse result is nullable, and it is posted as is, so subscribers
                        // listening for ChatMessage receive every parsed frame.
                        var message: ChatMessage? = JsonUtil.json2Bean(text, ChatMessage::class.java)
                        EventBus.getDefault().post(message)
                    }

                    // Connect errors, close and open events are ignored here, so nothing in this
                    // listener triggers a reconnect.
                    override fun onConnectError(t: Throwable) {
                    }

                    override fun onClose() {
                    }

                    override fun onOpen() {
                    }
                })
    }

    fun sendMsg(text: String?, to_User_id: Int, message_type: String) {
        var message: ChatMessage = foramtMsg(text, to_User_id, message_type)
        var json = JsonUtil.toJson(message)
        WebSocketHandler.getInstance().sendMsg(json)
    }

    fun sendMsg(message: ChatMessage) {
        var json = JsonUtil.toJson(message)
        WebSocketHandler.getInstance().sendMsg(json)
    }

    /**
     * A read receipt has type "readed" and carries only the sender and receiver ids in its data.
     */
    fun sendReadedMsg(from_user_id: Int, to_User_id: Int) {
        var message: ChatMessage = ChatMessage()
        message.type = "readed"
        var messageData = ChatMessageData()
        messageData.from_user_id = from_user_id
        messageData.to_user_id = to_User_id
        message.data = messageData
        sendMsg(message)
    }

    fun foramtMsg(text: String?, to_User_id: Int, message_type: String): ChatMessage {
        var message: ChatMessage = ChatMessage()
        message.type = "message"
        var messageData: ChatMessageData = ChatMessageData()
        // chat_type is set to 1 on every message built here.
        messageData.chat_type = 1
        var user_id_str = Hawk.get<String>("user_id")
        // Integer.parseInt throws NumberFormatException when the stored user id is null or not
        // numeric.
        messageData.from_user_id = Integer.parseInt(user_id_str)
        messageData.to_user_id = to_User_id
        messageData.device_model = Build.MODEL
        messageData.message = text
        // Any message_type other than "text" or "image" leaves the field at the ChatMessageData
        // default.
        if ("text" == message_type)
            messageData.message_type = "text"
        else if ("image" == message_type)
            messageData.message_type = "image"

        messageData.from_user_avatar = Hawk.get<String>("avatar")
        messageData.from_user_nickname = Hawk.get<String>("nickname")
        var t = System.currentTimeMillis()
        // Integer division turns milliseconds into whole seconds, so 1234567 ms becomes 1234.
        var t2 = t / 1000
        LogUtil.e("t = $t, t2 = $t2")
        messageData.create_time = t2
        message.data = messageData
        return message
    }


}
