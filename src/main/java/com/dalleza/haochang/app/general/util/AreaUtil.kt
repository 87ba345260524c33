/*
 * Loads a nested area tree from a JSON file named city.json and flattens it into three parallel
 * lists: provinces, cities per province, and districts per city. A copy in the app's external
 * Downloads directory takes precedence over the one bundled in assets. Both loaders parse with
 * Gson and return an empty list on any exception. The three public list properties share one lazy
 * format step, so their indexes line up: cityList[i] holds the cities of provinceList[i], and
 * districtList[i][j] holds the districts of cityList[i][j].
 */
package com.dalleza.haochang.app.general.util

import android.os.Environment
import com.dalleza.haochang.MyApplication
import com.dalleza.haochang.app.manufacturer.manu.bean.TradeListBean
import com.dalleza.haochang.base.util.LogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.text.Charsets

/**
 * 地区处理逻辑
 */
object AreaUtil {
    fun formatArea(): List<TradeListBean> {
        // The choice is made on every call, so placing a file in the Downloads directory changes
        // the source without any restart.
        return if (isLocal()) {
            formatAreaLocal()
        } else {
            formatAreaModel()
        }
    }

    private fun isLocal(): Boolean {
        val fileUrl = "${MyApplication.instance?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separator}city.json"
        return File(fileUrl).exists()
    }

    fun formatAreaLocal(): List<TradeListBean> {
        try {
            // The elapsed nanoseconds are divided by 1E06 and logged in milliseconds.
            val start = System.nanoTime()
            val fileUrl = "${MyApplication.instance?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separator}city.json"
            val file = File(fileUrl)
            if (file.exists()) {
                val isr = InputStreamReader(FileInputStream(file), Charsets.UTF_8)
                val reader = JsonReader(isr)
                // The reader.use block closes the JsonReader, and with it the underlying stream,
                // once parsing ends.
                val jsonArr = reader.use { Gson().fromJson<List<TradeListBean>>(reader, object : TypeToken<List<TradeListBean>>() {}.type) } as MutableList<TradeListBean>
                val end = System.nanoTime()
                LogUtil.e("解析时长 = ${(end - start) / 1E06} ms")
                return jsonArr
            } else {
                return arrayListOf()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return arrayListOf()
        }
    }

    fun formatAreaModel(): List<TradeListBean> {
        try {
            val start = System.nanoTime()
            val am = MyApplication.instance?.applicationContext?.assets
            // If the application instance or its assets are unavailable, this returns an empty
            // list instead of throwing.
            val stream = am?.open("city.json") ?: return arrayListOf()
            val isr = InputStreamReader(stream, Charsets.UTF_8)
            val reader = JsonReader(isr)
            val jsonArr = reader.use { Gson().fromJson<List<TradeListBean>>(reader, object : TypeToken<List<TradeListBean>>() {}.type) } as MutableList<TradeListBean>
            val end = System.nanoTime()
            LogUtil.e("解析时长 = ${(end - start) / 1E06} ms")
            return jsonArr
        } catch (e: Exception) {
            e.printStackTrace()
            return arrayListOf()
        }
    }

    /**
     * These three lists are filled only by format(), which appends to all of them in a single
     * pass, so they stay the same length.
     */
    private val provinceItems = mutableListOf<TradeListBean>()
    private val cityItems = mutableListOf<MutableList<TradeListBean>>()
    private val districtItems = mutableListOf<MutableList<MutableList<TradeListBean>>>()
    /**
     * Example: a province with two cities, where the first has three districts, adds one province,
     * the list [c1, c2], and the list [[d1, d2, d3], []].
     */
    private fun format() {
        val list = formatArea()
        for (i in list) {
            // Provinces and cities are copied without their child lists; districts are kept as
            // parsed.
            val province = TradeListBean(i.area_id, first_key = i.first_key,pid = i.pid ,name = i.name)
            provinceItems.add(province)
            val citys = mutableListOf<TradeListBean>()
            val districts = mutableListOf<MutableList<TradeListBean>>()
            if (i.child?.isNotEmpty() == true) {
                for (k in i.child!!) {
                    val city = TradeListBean(k.area_id, first_key = k.first_key,pid = k.pid ,name = k.name)
                    citys.add(city)

                    val districtsList = mutableListOf<TradeListBean>()
                    if (k.child?.isNotEmpty() == true) {
                        districtsList.addAll(k.child!!)
                    }
                    districts.add(districtsList)
                }
            }
            // A province with no children still gets empty entries here, so the indexes stay
            // aligned.
            cityItems.add(citys)
            districtItems.add(districts)
        }
    }

    val provinceList: List<TradeListBean> get() {
        // If parsing yields nothing, the list stays empty and every later read parses the file
        // again.
        if (provinceItems.isEmpty()) {
            format()
        }
        return provinceItems
    }

    val cityList: List<List<TradeListBean>> get() {
        if (cityItems.isEmpty()) {
            format()
        }
        return cityItems
    }

    val districtList: List<List<List<TradeListBean>>> get() {
        if (districtItems.isEmpty()) {
            format()
        }
        return districtItems
    }

}
