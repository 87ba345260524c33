/*
 * Builds chat messages, sends them as JSON over the app's WebSocket through WebSocketUtil, and
 * handles incoming text by turning it back into ChatMessage objects. connect() builds the socket
 * URL from the server URL plus the token and user id stored in Hawk. It installs the message
 * callback once and then opens the connection. Each incoming message is posted on EventBus, may
 * trigger an extra ShowSysMgsEvent, and raises a system notification when the app is in the
 * background. The format functions fill a ChatMessage that the caller passes to sendMsg, which
 * serializes it; formatMessage supplies the shared sender fields.
 */
package com.dalleza.haochang.base.websocket

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dalleza.haochang.MyApplication
import com.dalleza.haochang.R
import com.dalleza.haochang.app.MainActivity
import com.dalleza.haochang.app.general.event.ShowSysMgsEvent
import com.dalleza.haochang.app.im.bean.ChatMessage
import com.dalleza.haochang.app.im.bean.ChatMessageData
import com.dalleza.haochang.app.im.bean.ChatMessageMData
import com.dalleza.haochang.base.http.HttpUtil
import com.dalleza.haochang.base.util.AppUtils
import com.dalleza.haochang.base.util.JsonUtil
import com.dalleza.haochang.base.util.LogUtil
import com.orhanobut.hawk.Hawk
import org.greenrobot.eventbus.EventBus

object WebSocketHelper {
    fun connect() {
        val token = Hawk.get<String?>("token")
        val user_id = Hawk.get<Int?>("user_id") ?: 0
        // Connecting needs a non-blank token and a non-zero user id; a missing user id becomes 0,
        // so in either case the call does nothing.
        if (!token.isNullOrBlank() && user_id != 0) {
            var wsUrl = HttpUtil.getServerUrl().replaceFirst("http", "ws") + "wss/?token=${token}&user_id=${user_id}"
            WebSocketUtil.getInstance().wsUrl = wsUrl
            // The callback is registered only when none is set, so repeated connect() calls keep
            // the existing listener.
            if (WebSocketUtil.getInstance().getmSocketIOCallBack() == null) {
                setListener()//设置接口回调
            }
            WebSocketUtil.getInstance().connect()
        }
    }

    private fun setListener() {
        //服务器返回消息监听
        WebSocketUtil.getInstance().setSocketIOCallBack(object : WebSocketCallBack {
            override fun onOpen() {

            }

            override fun onMessage(text: String) {
                LogUtil.i("收到Socket消息 = $text")
                // The parse result is nullable, so every later check uses safe calls.
                val chatMessage = JsonUtil.json2Bean<ChatMessage>(text,ChatMessage::class.java)
                EventBus.getDefault().post(chatMessage)

                // Messages from these four sender ids are also posted as a ShowSysMgsEvent, in
                // addition to the plain ChatMessage post above.
                if(chatMessage?.data?.from_user_id == 996||chatMessage?.data?.from_user_id == 997||chatMessage?.data?.from_user_id == 998||chatMessage?.data?.from_user_id == 999){
                    EventBus.getDefault().post(ShowSysMgsEvent(chatMessage))
                }

                // A notification is raised only for type "message" whose module is not the literal
                // "module", and only while the app is not in the foreground; a missing nickname
                // falls back to a placeholder.
                if(chatMessage?.type == "message"&&chatMessage.data?.module != "module"){
                    MyApplication.instance?.applicationContext?.let {
                        if(AppUtils.isAppForeground(it) == false){
                            showNotify("消息通知","收到来自${chatMessage.data?.from_user_nickname?:"某人"}的消息")
                        }
                    }
                }
            }

            override fun onConnectError(t: Throwable) {
            }

            override fun onClose() {

            }
        })

    }

    fun showNotify(title: String, msg: String) {
        MyApplication.instance?.applicationContext?.let { context ->
            val notificationManager = MyApplication.instance?.createNotificationChannel()
            // Uses channel id "1"; the object returned by createNotificationChannel is the one
            // that posts it.
            val n: Notification = NotificationCompat.Builder(context, "1")
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(msg)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(context.resources.getColor(R.color.c0f375a))
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                .setContentIntent(
                    //点击跳转指定页面
                    PendingIntent.getActivity(
                        context,
                        PendingIntentCode,
                        Intent(context, MainActivity::class.java),
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )
                )
                .setOnlyAlertOnce(false)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .build()
            // The fixed notification id 1 makes each new notification replace the one already
            // shown.
            notificationManager?.notify(1, n)
        }
    }

    /**
     * 【request code】跳转到指定的activity的请求码
     */
    const val PendingIntentCode = 2457

    /**
     * 发送消息的接口
     *
     */

    fun sendMsg( socketBean: ChatMessage) {
        // Serializes the whole message to JSON and passes the text to WebSocketUtil, which does
        // the sending.
        WebSocketUtil.getInstance().sendMsg(JsonUtil.toJson(socketBean))
    }

    /**
     * A read receipt carries only type "readed" and the two user ids, none of the sender fields
     * that formatMessage fills.
     */
    fun sendReadedMsg(from_user_id:Int,to_User_id:Int){
        val msg = ChatMessage()
        msg.type = "readed"
        val data = ChatMessageData()
        data.from_user_id = from_user_id
        data.to_user_id = to_User_id
        msg.data = data
        sendMsg(msg)
    }

    /**
     * Differs from formatImg only in message_type; in both, the text is sent as the message body
     * unchanged.
     */
    fun formatText(text: String,to_User_id: Int): ChatMessage {
        val msg = formatMessage()
        msg.data?.message =  text
        msg.data?.message_type = "text"
        msg.data?.to_user_id = to_User_id
        return msg
    }

    fun formatImg(text: String,to_User_id: Int): ChatMessage {
        val msg = formatMessage()
        msg.data?.message =  text
        msg.data?.message_type = "image"
        msg.data?.to_user_id = to_User_id
        return msg
    }
    /**
     * The order details are serialized into a JSON string stored in message, so the payload nests
     * JSON inside the outer message JSON.
     */
    fun formatOrder(to_User_id: Int,
                    image: String,
                    title: String,
                    order_no: String,
                    price: String,
                    count: String
    ): ChatMessage {
        val msg = formatMessage()
        msg.data?.to_user_id = to_User_id
        msg.data?.message_type = "order"
        val data = ChatMessageMData(
            "order",
            image,
            title,
            price,
            count,
            order_no
        )
        msg.data?.message = JsonUtil.toJson(data)
        return msg
    }
    /**
     * Uses a named goods_id argument, so the fields between price and goods_id take their
     * constructor defaults.
     */
    fun formatGoods(to_User_id: Int,
                    image: String,
                    title: String,
                    goods_id: String,
                    price: String
    ): ChatMessage {
        val msg = formatMessage()
        msg.data?.to_user_id = to_User_id
        msg.data?.message_type = "goods"
        val data = ChatMessageMData(
            "goods",
            image,
            title,
            price,
            goods_id = goods_id
        )
        msg.data?.message = JsonUtil.toJson(data)
        return msg
    }

    /**
     * Sender id, avatar and nickname are read from Hawk at call time, so they reflect whatever was
     * last stored under those keys.
     */
    private fun formatMessage(): ChatMessage {
        val msg = ChatMessage()
        msg.type = "message"
        val data = ChatMessageData()
        data.service = "chat"
        data.chat_type = 1
        data.from_user_id = Hawk.get("user_id")
        data.device_model = Build.MODEL
        data.from_user_avatar = Hawk.get("avatar")
        data.from_user_nickname = Hawk.get("nickname")
        val t = System.currentTimeMillis()
        // create_time is in whole seconds; for example t = 12345678 ms gives t2 = 12345.
        val t2 = t / 1000
        LogUtil.e("t = $t, t2 = $t2")
        data.create_time = t2
        msg.data = data
        return msg
    }

    /**
     * Builds its message separately from formatMessage, with no avatar or nickname, and always
     * addresses user 900.
     */
    fun foramtAIMsg(text: String, question_id: Int? = 0, isAi: Boolean?=null): ChatMessage {
        val msg = ChatMessage()
        msg.type = "message"
        val data = ChatMessageData()
        data.service = "chat"
        data.from_user_id = Hawk.get("user_id")
        data.to_user_id = 900
        data.message = text
        data.question_id = question_id
        // ai_mode is set to "off" only when isAi is true; a null or false value leaves it unset.
        if (isAi==true){ data.ai_mode = "off" }
        data.message_type = "text"
        data.chat_type = 1
        data.device_model = Build.MODEL
        val t = System.currentTimeMillis()
        val t2 = t / 1000
        LogUtil.e("t = $t, t2 = $t2")
        data.create_time = t2
        msg.data = data
        return msg
    }
}
