/*
 * The backend stand-in's in-memory store: named collections of JSON records seeded from
 * standin-data.json, with the generic helpers the routes share (find, where, create, update,
 * delete, toggle), sessions, SMS codes and uploaded files.
 */
package com.dalleza.haochang.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

typealias J = JsonObject

fun J.int(k: String): Int? = get(k)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asDouble.toInt() }.getOrNull() }
fun J.str(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
fun J.dbl(k: String): Double = get(k)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asDouble }.getOrNull() } ?: 0.0
fun J.obj(k: String): J? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
fun J.arr(k: String): List<JsonElement> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()
fun J.objs(k: String): List<J> = arr(k).filter { it.isJsonObject }.map { it.asJsonObject }
fun J.strs(k: String): List<String> = arr(k).filter { it.isJsonPrimitive }.map { it.asString }

/** Sets each pair (values go through Gson) and returns this record. */
fun J.put(vararg pairs: Pair<String, Any?>): J {
    for ((k, v) in pairs) add(k, Store.gson.toJsonTree(v))
    return this
}

/** A copy of this record with the pairs set: the shape an answer is built on. */
fun J.with(vararg pairs: Pair<String, Any?>): J = deepCopy().put(*pairs)
fun obj(vararg pairs: Pair<String, Any?>): J = J().put(*pairs)
fun money(v: Double): String = String.format("%.2f", v)

class Store(val db: J, val base: String) {
    val tokens = HashMap<String, Int>()
    val smsCodes = HashMap<String, String>()
    val files = HashMap<String, ByteArray>()
    private var seq = 1000

    fun nextId(): Int = ++seq
    fun col(name: String): JsonArray = db.getAsJsonArray(name) ?: JsonArray().also { db.add(name, it) }
    fun all(name: String): List<J> = col(name).map { it.asJsonObject }
    fun where(name: String, pred: (J) -> Boolean): List<J> = all(name).filter(pred)
    fun find(name: String, key: String, id: Any?): J? = id?.let { all(name).firstOrNull { r -> prim(r.get(key)) == it.toString() } }
    fun need(name: String, key: String, id: Any?, what: String = name): J = find(name, key, id) ?: throw Refuse("$what 不存在")

    fun create(name: String, key: String, record: J): J {
        record.put(key to nextId())
        col(name).add(record)
        return record
    }

    fun delete(name: String, pred: (J) -> Boolean): Int {
        val gone = all(name).filter(pred)
        gone.forEach { col(name).remove(it) }
        return gone.size
    }

    /** Adds [record] when no record matches all its pairs, else removes the match; true when now present. */
    fun toggle(name: String, record: J): Boolean {
        val match = all(name).filter { r -> record.entrySet().all { (k, v) -> prim(r.get(k)) == prim(v) } }
        if (match.isNotEmpty()) {
            match.forEach { col(name).remove(it) }
            return false
        }
        col(name).add(record)
        return true
    }

    fun has(name: String, record: J): Boolean =
        all(name).any { r -> record.entrySet().all { (k, v) -> prim(r.get(k)) == prim(v) } }

    private fun prim(e: JsonElement?): String? = e?.takeIf { it.isJsonPrimitive }?.asString

    fun user(id: Int?): J? = find("users", "user_id", id)
    fun userByToken(token: String): J? = tokens[token]?.let { user(it) }?.takeIf { it.int("locked") != 1 }
    fun factory(id: Int?): J? = find("factories", "factory_id", id)
    fun goods(id: Int?): J? = find("goods", "goods_id", id)

    fun issueToken(user: J): String {
        val t = UUID.randomUUID().toString().replace("-", "")
        tokens[t] = user.int("user_id")!!
        return t
    }

    fun sendSms(mobile: String): String {
        val code = (100000 + (Math.random() * 900000).toInt()).toString()
        smsCodes[mobile] = code
        println("[backend stand-in] SMS code for $mobile: $code")
        return code
    }

    fun checkSms(mobile: String, code: String) {
        if (code.isBlank() || smsCodes[mobile] != code) throw Refuse("验证码错误")
    }

    fun saveFile(name: String, bytes: ByteArray): String {
        val stored = "u${nextId()}_" + name.replace(Regex("[^A-Za-z0-9._-]"), "_")
        files[stored] = bytes
        return base + "files/" + stored
    }

    companion object {
        val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
        private val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        fun now(): String = synchronized(fmt) { fmt.format(Date()) }
        fun epoch(): Long = System.currentTimeMillis() / 1000
        fun text(epoch: Long?): String = if (epoch == null || epoch == 0L) "" else synchronized(fmt) { fmt.format(Date(epoch * 1000)) }

        fun load(base: String): Store {
            val text = Store::class.java.getResourceAsStream("/standin-data.json")!!.reader(Charsets.UTF_8).readText()
            val db = JsonParser.parseString(text.replace("{base}", base)).asJsonObject
            val store = Store(db, base)
            db.obj("files")?.entrySet()?.forEach { (k, v) -> store.files[k] = v.asString.toByteArray() }
            store.files["city.json"] = gson.toJson(db.get("areas")).toByteArray()
            return store
        }
    }
}
