/*
 * Converts between objects and JSON text with Gson, making a new Gson instance on each call. Null
 * or empty input gives an empty result (null, an empty list or an empty map) without parsing, and
 * toJson turns a null object into an empty string. Malformed input is not caught and reaches Gson
 * or JsonParser.
 */
package com.zalvolio.haochang.base.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlin.jvm.JvmStatic

object JsonUtil {

    /**
     *{将数据集合转成json}
     */
    @JvmStatic
    fun toJson(o: Any?): String {
        var result = ""
        //空数据默认请求体为""
        if (o != null) {
            result = Gson().toJson(o)
        }
        return result
    }

    /**
     *{将json转成数据集合}
     */
    @JvmStatic
    fun <T> json2Bean(json: String?, typeClz: Class<T>): T? {
        // Only null or empty input returns null here; text with bad syntax goes on to fromJson,
        // which throws.
        if (TextUtils.isEmpty(json)) {
            return null
        }
        val gson = Gson()
        return gson.fromJson(json, typeClz)
    }

    /**
     *{将json转成集合 List<T>}
     */
    @JvmStatic
    fun <T> json2List(json: String?, typeClz: Class<T>): List<T> {
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        val gson = Gson()
        val arr = ArrayList<T>()
        // Text that is not a JSON array makes asJsonArray throw; each element is decoded on its
        // own with typeClz, so elements keep the concrete class that the generic T alone would
        // lose.
        val array = JsonParser().parse(json).asJsonArray
        array?.forEach {
            arr.add(gson.fromJson(it, typeClz))
        }
        return arr
    }

    /**
     *{ json转  List<Map<String, T>> }
     */
    @JvmStatic
    fun <T> jsonToListMaps(json: String?): List<Map<String, T>> {
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        // T is erased at runtime, so this token carries an unresolved type variable and Gson fills
        // values with its default types, such as Double for numbers, not with T.
        val listType = object : TypeToken<List<Map<String, T>>>() {}.type
        return Gson().fromJson(json, listType)
    }

    /**
     *{ json转  Map<String, T> }
     */
    @JvmStatic
    fun <T> jsonToMaps(json: String?): Map<String, T> {
        if (TextUtils.isEmpty(json)) {
            return LinkedHashMap()
        }
        // Same erasure as above: values come back as Gson's default types, not as T.
        val listType = object : TypeToken<Map<String, T>>() {}.type
        return Gson().fromJson(json, listType)
    }

}
