package com.dalleza.haochang.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.URI

class StandInServerTest {
    private val server = StandInServer()
    private val base = System.getProperty("server.url", "http://127.0.0.1:8765/")

    @Before
    fun start() = server.start(URI(base).port)

    @After
    fun stop() = server.shutdown()

    private fun call(path: String, token: String?, form: FormBody? = null): JsonObject {
        val b = Request.Builder().url(base + path)
        token?.let { b.header("token", it) }
        form?.let { b.post(it) }
        return JsonParser.parseString(OkHttpClient().newCall(b.build()).execute().body()!!.string()).asJsonObject
    }

    @Test
    fun loginTokenOpensUserPathsAndForeignTokenIsRefused() {
        val login = call("user/user/loginByPasswd", null, FormBody.Builder().add("mobile", "13800000001").add("passwd", "abc12345").build())
        assertEquals(1, login["code"].asInt)
        val token = login["data"].asJsonObject["token"].asString
        val wallet = call("user/wallet/user", token)
        assertEquals(1, wallet["code"].asInt)
        assertEquals("20.00", wallet["data"].asJsonObject["remain"].asString)
        assertEquals(401, call("user/wallet/user", "not-issued-here")["code"].asInt)
        assertEquals(0, call("user/user/loginByPasswd", null, FormBody.Builder().add("mobile", "13800000001").add("passwd", "wrong").build())["code"].asInt)
    }

    @Test
    fun pagedListsSayWhetherAPageFollowsAndEveryAnswerCarriesData() {
        assertEquals(1, call("goods/goods/list?page=1&size=2", null)["next"].asInt)
        val last = call("goods/goods/list?page=2&size=2", null)
        assertEquals(0, last["next"].asInt)
        assertEquals(1, last["data"].asJsonArray.size())
        val refused = call("order/order/list?status=0&page=1&size=10", "not-issued-here")
        assertEquals(401, refused["code"].asInt)
        assertEquals(0, refused["data"].asJsonArray.size())
        assertTrue(call("client/action/create", null, FormBody.Builder().add("event", "open").build())["data"].isJsonObject)
    }

    @Test
    fun chatSessionListCarriesANoticeAsTheJsonTheListParses() {
        val token = call("user/user/loginByPasswd", null, FormBody.Builder().add("mobile", "13800000001").add("passwd", "abc12345").build())["data"].asJsonObject["token"].asString
        val notice = call("im/im/home", token)["data"].asJsonObject["session_list"].asJsonArray.map { it.asJsonObject }.first { it["target_user_id"].asInt == 999 }
        assertEquals("Welcome", JsonParser.parseString(notice["message"].asString).asJsonObject["title"].asString)
    }
}
