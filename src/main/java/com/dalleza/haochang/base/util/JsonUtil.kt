/*
 * Converts objects to and from JSON with Gson, creating a new Gson on each call. Null or empty
 * input returns early as an empty string, null, an empty list or an empty map, without reaching
 * Gson.
 */
package com.dalleza.haochang.base.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

/**
 * 数据类型转换工具类、解析json工具类
 */
object JsonUtil {
    /**
     * HTML escaping is disabled, so characters such as < > & appear literally in the output rather
     * than as unicode escapes.
     */
    @JvmStatic
    fun toJson(src: Any?): String {
        return if (src == null) {
            ""
        } else GsonBuilder().disableHtmlEscaping().create().toJson(src)
    }

    @JvmStatic
    fun <T> json2Bean(json: String?, cls: Class<T>?): T? {
        if (TextUtils.isEmpty(json)) return null
        val gson = Gson()
        return gson.fromJson(json, cls)
    }

    @JvmStatic
    fun <T> json2List(json: String?, cls: Class<T>): List<T> {
        if (TextUtils.isEmpty(json)) return ArrayList()
        val gson = Gson()
        val list: MutableList<T> = ArrayList()
        // The input must parse as a JSON array, and each element is converted to cls on its own.
        val jsonArray = JsonParser().parse(json).asJsonArray
        jsonArray?.forEach { list.add(gson.fromJson(it, cls)) }
        return list
    }

    @JvmStatic
    fun <T> jsonToListMaps(json: String?): List<Map<String, T>> {
        if (TextUtils.isEmpty(json)) return ArrayList()
        val gson = Gson()
        return gson.fromJson(
            json,
            object : TypeToken<List<Map<String, T>>>() {}.type
        )
    }

    @JvmStatic
    fun <T> jsonToMaps(json: String?): Map<String, T> {
        if (TextUtils.isEmpty(json)) return LinkedHashMap()
        val gson = Gson()
        return gson.fromJson(
            json,
            object : TypeToken<Map<String, T>>() {}.type
        )
    }
}
