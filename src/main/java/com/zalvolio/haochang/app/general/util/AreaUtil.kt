/*
 * Loads province, city and district data from bundled JSON assets with Gson. fromCity parses
 * city.json again on every call and returns the result unchanged. The three getters share lazily
 * filled lists: the first call that finds its list empty runs format, which parses
 * orderAddress.json and splits its tree into three index-aligned lists, so callers read
 * provinces[i], cities[i][j] and districts[i][j] together.
 */
package com.zalvolio.haochang.app.general.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.zalvolio.haochang.MyApplication
import com.zalvolio.haochang.app.manufacturer.manu.bean.TradeListBean
import com.zalvolio.haochang.base.util.LogUtil
import java.io.InputStreamReader

object AreaUtil {

    private val provinces = mutableListOf<TradeListBean>()
    /**
     * cities[i] holds the cities of provinces[i], and districts[i][j] the districts of
     * cities[i][j].
     */
    private val cities = mutableListOf<MutableList<TradeListBean>>()
    private val districts = mutableListOf<MutableList<MutableList<TradeListBean>>>()

    @Suppress("UNCHECKED_CAST")
    fun fromCity(): List<TradeListBean> {
        return try {
            val beginTime = System.nanoTime()
            val input =
                MyApplication.instance?.applicationContext?.assets?.open("city.json") ?: return mutableListOf()
            input.use {
                val reader = JsonReader(InputStreamReader(it, Charsets.UTF_8))
                reader.use {
                    val result =
                            Gson().fromJson<List<TradeListBean>>(it, object : TypeToken<List<TradeListBean>>() {}.type) as MutableList<TradeListBean>
                    val endTime = System.nanoTime()
                    // Nanoseconds divided by 1,000,000.0 give milliseconds, for example 12,500,000
                    // ns logs 12.5 ms.
                    LogUtil.e("解析时长 = " + (endTime - beginTime) / 1000000.0 + " ms")
                    result
                }
            }
        } catch (e: Exception) {
            // A read or parse failure also yields an empty list, so the getters see no data rather
            // than an exception.
            e.printStackTrace()
            mutableListOf()
        }
    }


    @Suppress("UNCHECKED_CAST")
    private fun formatArea(): List<TradeListBean> {
        return try {
            val beginTime = System.nanoTime()
            val input =
                MyApplication.instance?.applicationContext?.assets?.open("orderAddress.json") ?: return mutableListOf()
            input.use {
                val reader = JsonReader(InputStreamReader(it, Charsets.UTF_8))
                reader.use {
                    val result =
                            Gson().fromJson<List<TradeListBean>>(it, object : TypeToken<List<TradeListBean>>() {}.type) as MutableList<TradeListBean>
                    val endTime = System.nanoTime()
                    LogUtil.e("解析时长 = " + (endTime - beginTime) / 1000000.0 + " ms")
                    result
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mutableListOf()
        }
    }

    private fun format() {
        formatArea().forEach {
            // The copy leaves out child, so province entries carry no nested cities.
            provinces.add(TradeListBean(area_id = it.area_id, pid = it.pid, name = it.name, first_key = it.first_key))
            val cityList = mutableListOf<TradeListBean>()
            val areaList = mutableListOf<MutableList<TradeListBean>>()
            it.child?.takeIf { it.isEmpty() == false }?.forEach {
                cityList.add(TradeListBean(area_id = it.area_id, pid = it.pid, name = it.name, first_key = it.first_key))
                // A city without districts still adds an empty list, keeping the alignment: a
                // province with two cities where only the first has three districts gives
                // districts[i] = [[d1, d2, d3], []].
                val districtList = mutableListOf<TradeListBean>()
                it.child?.takeIf { it.isEmpty() == false }?.let { districtList.addAll(it) }
                areaList.add(districtList)
            }

            cities.add(cityList)
            districts.add(areaList)
        }
        LogUtil.e("")
    }

    fun getProvinceList(): List<TradeListBean> {
        // If the asset yields nothing, the lists stay empty and format runs again on each later
        // call.
        if (provinces.isEmpty()) {
            format()
        }
        return provinces
    }

    fun getCityList(): List<List<TradeListBean>> {
        if (cities.isEmpty()) {
            format()
        }
        return cities
    }

    fun getDistrictList(): List<List<List<TradeListBean>>> {
        if (districts.isEmpty()) {
            format()
        }
        return districts
    }
}
