/*
 * The backend stand-in: a small HTTP and WebSocket server on okhttp's MockWebServer that answers the
 * paths of ApiInterface in the app's BaseBean shape {"code":1,"msg":"..","data":..}, computed from an
 * in-memory Store seeded from standin-data.json. Used by the tests and runnable on its own (main).
 */
package com.dalleza.haochang.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.net.URI
import java.net.URLDecoder

/** A refused request: answered as {"code":code,"msg":msg}. */
class Refuse(msg: String, val code: Int = 0) : RuntimeException(msg)

/** One uploaded multipart part. */
class Part(val name: String, val filename: String?, val bytes: ByteArray)

/** The request as the handlers see it: parameters by name from the query, the form and a JSON body. */
class Req(val path: String, val query: Map<String, String>, val form: Map<String, String>, val json: JsonElement?,
          val parts: Map<String, Part>, val user: JsonObject?) {
    val body: JsonObject? get() = json?.takeIf { it.isJsonObject }?.asJsonObject
    val me: JsonObject get() = user ?: throw Refuse("请先登录", 401)
    val uid: Int get() = me.int("user_id")!!

    fun str(name: String): String? = form[name] ?: query[name] ?: body?.get(name)?.takeIf { !it.isJsonNull }
        ?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

    fun need(name: String): String = str(name)?.takeIf { it.isNotBlank() } ?: throw Refuse("缺少参数 $name")
    fun int(name: String): Int? = str(name)?.toDoubleOrNull()?.toInt()
    fun needInt(name: String): Int = need(name).toDoubleOrNull()?.toInt() ?: throw Refuse("参数 $name 应为数字")
    fun dbl(name: String): Double? = str(name)?.toDoubleOrNull()
    fun ids(name: String): List<Int> = (str(name) ?: "").split(",").mapNotNull { it.trim().toIntOrNull() }

    /** A JSON array sent as the whole body, under [name], or as a JSON string in a field. */
    fun array(name: String): List<JsonObject> {
        val e = if (json?.isJsonArray == true) json else body?.get(name)
            ?: str(name)?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }
        return e?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { it.takeIf { x -> x.isJsonObject }?.asJsonObject }
            ?: emptyList()
    }

    fun <T> page(list: List<T>): List<T> {
        val size = int("size") ?: 10
        return list.drop(((int("page") ?: 1) - 1).coerceAtLeast(0) * size).take(size)
    }
}

class Route(val method: String, val auth: Boolean, val handler: (Req) -> Any?)

/** The routes, the store and the chat sockets; the route groups add themselves in their files. */
class Api(val store: Store) {
    val routes = HashMap<String, Route>()
    val chat = Chat(this)

    fun get(path: String, auth: Boolean = true, h: (Req) -> Any?) { routes[path] = Route("GET", auth, h) }
    fun post(path: String, auth: Boolean = true, h: (Req) -> Any?) { routes[path] = Route("POST", auth, h) }

    init {
        accountRoutes(); catalogRoutes(); videoRoutes(); tradeRoutes(); chatRoutes()
    }
}

class StandInServer {
    private val server = MockWebServer()
    lateinit var api: Api
    val store: Store get() = api.store

    fun start(port: Int) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        api = Api(Store.load("http://127.0.0.1:${server.port}/"))
    }

    fun shutdown() = server.shutdown()

    private fun handle(r: RecordedRequest): MockResponse {
        val url = r.requestUrl
        val path = url.encodedPath().trimStart('/')
        val query = url.queryParameterNames().associateWith { url.queryParameter(it) ?: "" }
        if (path.startsWith("files/") && r.method == "GET") {
            val file = synchronized(store) { store.files[URLDecoder.decode(path.removePrefix("files/"), "UTF-8")] }
                ?: return MockResponse().setResponseCode(404)
            return MockResponse().setHeader("Content-Type", contentType(path)).setBody(Buffer().write(file))
        }
        return synchronized(store) {
            val user = r.getHeader("token")?.let { store.userByToken(it) }
            if (path == "wss" || path == "wss/") return@synchronized api.chat.upgrade(query)
            val route = api.routes[path]
            val answer: Any? = try {
                when {
                    route == null || route.method != r.method -> Refuse("没有这个接口: ${r.method} $path")
                    route.auth && user == null -> Refuse("登录过期，请重新登录", 401)
                    else -> Ok(route.handler(parse(r, path, query, user)))
                }
            } catch (e: Refuse) {
                e
            } catch (e: RuntimeException) {
                Refuse(e.toString())
            }
            val out = when (answer) {
                is Ok -> mapOf("code" to 1, "msg" to "success", "data" to answer.data)
                is Refuse -> mapOf("code" to answer.code, "msg" to answer.message)
                else -> error("unreachable")
            }
            MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setResponseCode(if (route == null) 404 else 200).setBody(Store.gson.toJson(out))
        }
    }

    private class Ok(val data: Any?)

    private fun parse(r: RecordedRequest, path: String, query: Map<String, String>, user: JsonObject?): Req {
        val type = r.getHeader("Content-Type") ?: ""
        val bytes = r.body.readByteArray()
        val text = String(bytes, Charsets.UTF_8)
        var form = emptyMap<String, String>()
        var json: JsonElement? = null
        var parts = emptyMap<String, Part>()
        when {
            type.startsWith("multipart/") -> parts = multipart(bytes, type.substringAfter("boundary=").trim('"'))
                .associateBy { it.name }.also { ps -> form = ps.filterValues { it.filename == null }.mapValues { String(it.value.bytes) } }
            type.contains("json") || text.trimStart().startsWith("{") || text.trimStart().startsWith("[") ->
                json = runCatching { JsonParser.parseString(text) }.getOrNull()
            text.isNotEmpty() -> form = text.split("&").filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            }
        }
        return Req(path, query, form, json, parts, user)
    }

    private fun multipart(body: ByteArray, boundary: String): List<Part> {
        val sep = "--$boundary".toByteArray()
        val out = ArrayList<Part>()
        var at = indexOf(body, sep, 0)
        while (at >= 0) {
            val start = at + sep.size + 2
            val next = indexOf(body, sep, start)
            if (next < 0 || start >= body.size) break
            val headEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
            if (headEnd in 0 until next) {
                val head = String(body, start, headEnd - start)
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: ""
                val filename = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                out.add(Part(name, filename, body.copyOfRange(headEnd + 4, next - 2)))
            }
            at = next
        }
        return out
    }

    private fun indexOf(a: ByteArray, b: ByteArray, from: Int): Int {
        outer@ for (i in from..a.size - b.size) {
            for (j in b.indices) if (a[i + j] != b[j]) continue@outer
            return i
        }
        return -1
    }

    private fun contentType(path: String) = when (path.substringAfterLast('.').lowercase()) {
        "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; "mp4" -> "video/mp4"; "html" -> "text/html; charset=utf-8"
        "json" -> "application/json; charset=utf-8"; "txt" -> "text/plain; charset=utf-8"; else -> "application/octet-stream"
    }

    companion object {
        /** Starts the stand-in on the port of -Dserver.url (default http://127.0.0.1:8765/) and blocks. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = URI(System.getProperty("server.url", "http://127.0.0.1:8765/")).port
            val s = StandInServer()
            s.start(port)
            println("Backend stand-in listening on http://127.0.0.1:$port/")
            Thread.currentThread().join()
        }
    }
}
