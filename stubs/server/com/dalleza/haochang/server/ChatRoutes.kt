/*
 * The backend stand-in's messages: chat history and sessions over HTTP, and the chat socket
 * (wss/?token=..&user_id=..) that keeps each frame and relays it to the other user when connected.
 * Frames are the app's ChatMessage JSON {"type":"message"|"readed","data":{...}}. The support
 * assistant (user 900) answers from the FAQ; notices from 996-999 tell of orders, enquiries,
 * coupons and the like.
 */
package com.dalleza.haochang.server

import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

class Chat(private val api: Api) {
    private val sockets = HashMap<Int, MutableList<WebSocket>>()
    private val s get() = api.store

    fun upgrade(query: Map<String, String>): MockResponse {
        val uid = query["user_id"]?.toIntOrNull()
        if (uid == null || query["token"]?.let { s.tokens[it] } != uid) return MockResponse().setResponseCode(401).setBody("{\"code\":401,\"msg\":\"登录过期\"}")
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(s) { sockets.getOrPut(uid) { ArrayList() }.add(webSocket); Unit }
            override fun onMessage(webSocket: WebSocket, text: String) = synchronized(s) { receive(uid, text) }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { gone(uid, webSocket); webSocket.close(1000, null) }
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone(uid, webSocket)
        })
    }

    private fun gone(uid: Int, ws: WebSocket) = synchronized(s) { sockets[uid]?.remove(ws); Unit }

    fun online(uid: Int) = synchronized(s) { sockets[uid].orEmpty().isNotEmpty() }

    private fun receive(uid: Int, text: String) {
        val frame = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        val data = frame.obj("data") ?: obj()
        when (frame.str("type")) {
            "message" -> {
                val to = data.int("to_user_id") ?: return
                if (s.has("blacklist", obj("user_id" to to, "target_user_id" to uid))) return
                val m = keep(uid, to, data.str("service") ?: "chat", data.str("message_type") ?: "text", data.str("message") ?: "", data.str("device_model"))
                if (to == 900) assistant(uid, data) else send(to, m)
            }
            "readed" -> s.where("chat_messages") { it.int("from_user_id") == data.int("to_user_id") && it.int("to_user_id") == uid }.forEach { it.put("is_read" to 1) }
            "ping" -> sockets[uid].orEmpty().forEach { it.send("{\"type\":\"pong\"}") }
        }
    }

    private fun keep(from: Int, to: Int, service: String, type: String, message: String, device: String? = null): J =
        s.create("chat_messages", "chat_id", obj("session_id" to "${minOf(from, to)}_${maxOf(from, to)}", "service" to service, "chat_type" to 1,
            "message_type" to type, "from_user_id" to from, "to_user_id" to to, "message" to message, "is_read" to 0,
            "create_time" to Store.epoch(), "device_model" to device))

    /** Sends a kept message to [to]'s open sockets as a "message" frame. */
    private fun send(to: Int, m: J) {
        val from = s.user(m.int("from_user_id"))
        val unread = s.where("chat_messages") { it.int("to_user_id") == to && it.int("is_read") == 0 }.size
        val frame = Store.gson.toJson(obj("type" to "message", "data" to m.with("from_user_avatar" to from?.str("avatar"),
            "from_user_nickname" to from?.str("nickname"), "unread_num" to unread)))
        sockets[to].orEmpty().forEach { it.send(frame) }
    }

    /** The support assistant: the answer to a chosen or matching FAQ question, else the list of questions. */
    private fun assistant(uid: Int, data: J) {
        val faq = s.where("faq") { it.int("is_parent") == 0 }
        val text = data.str("message") ?: ""
        val hit = faq.firstOrNull { it.int("id") == data.int("question_id") && (data.int("question_id") ?: 0) > 0 }
            ?: faq.firstOrNull { text.isNotBlank() && (it.str("question")!!.contains(text, true) || text.contains(it.str("question")!!, true)) }
        val reply = when {
            data.str("ai_mode") == "off" -> keep(900, uid, "chat", "text", "A support agent will answer here.")
            hit != null -> keep(900, uid, "chat", "text", hit.str("answer")!!)
            else -> keep(900, uid, "qna", "json", Store.gson.toJson(obj("qna" to faq.map { obj("id" to it.int("id"), "question" to it.str("question"), "answer" to it.str("answer"), "is_parent" to 0) })))
        }
        send(uid, reply)
    }

    /** A notice from one of the system senders (996-999) to [to], kept and pushed. */
    fun notify(to: Int, from: Int, service: String, message: J) {
        val sender = s.user(from)
        send(to, keep(from, to, service, "json", Store.gson.toJson(message.with("service_title" to sender?.str("nickname"),
            "service_icon" to sender?.str("avatar"), "create_time" to Store.now()))))
    }

    fun conversation(me: J, other: J?, otherId: Int): J {
        val uid = me.int("user_id")
        val between = s.where("chat_messages") { it.int("from_user_id") == uid && it.int("to_user_id") == otherId || it.int("from_user_id") == otherId && it.int("to_user_id") == uid }
        val last = between.lastOrNull()
        val unread = between.count { it.int("to_user_id") == uid && it.int("is_read") == 0 }
        return obj("user_id" to uid, "unread_num" to unread, "message" to last?.let { if (it.str("message_type") == "json") runCatching { JsonParser.parseString(it.str("message")).asJsonObject.str("title") }.getOrNull() else it.str("message") },
            "message_type" to last?.str("message_type"), "message_time" to Store.text(last?.get("create_time")?.asLong),
            "user_avatar" to me.str("avatar"), "user_nickname" to me.str("nickname"), "target_user_id" to otherId,
            "target_user_avatar" to other?.str("avatar"), "target_user_nickname" to other?.str("nickname"), "target_user_mobile" to other?.str("mobile"),
            "target_user_type" to other?.int("user_type"), "red" to if (unread > 0) 1 else 0)
    }
}

fun Api.chatRoutes() {
    val s = store
    get("im/im/home") { r ->
        val partners = s.where("chat_messages") { it.int("from_user_id") == r.uid || it.int("to_user_id") == r.uid }
            .sortedByDescending { it.get("create_time").asLong }.map { if (it.int("from_user_id") == r.uid) it.int("to_user_id")!! else it.int("from_user_id")!! }.distinct()
        obj("menu" to s.all("im_menu"), "session_list" to partners.map { chat.conversation(r.me, s.user(it), it) })
    }
    get("im/im/chatLog") { r ->
        val other = r.needInt("to_user_id")
        val between = s.where("chat_messages") { it.int("from_user_id") == r.uid && it.int("to_user_id") == other || it.int("from_user_id") == other && it.int("to_user_id") == r.uid }
        val info = chat.conversation(r.me, s.user(other), other)
        between.filter { it.int("to_user_id") == r.uid }.forEach { it.put("is_read" to 1) }
        obj("info" to info, "result" to r.page(between.reversed()))
    }
    post("im/im/setReaded") { r -> s.where("chat_messages") { it.int("to_user_id") == r.uid }.forEach { it.put("is_read" to 1) }; null }
    get("im/im/faq", false) { r -> s.where("faq") { it.int("menu_id") == r.needInt("menu_id") && it.int("is_parent") == 1 }.firstOrNull() ?: throw Refuse("没有相关问题") }
}
