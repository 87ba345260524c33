/*
 * Loads factory listings and trade categories through ApiModel and builds the entries for the home
 * screen's three filter popups. factoryList passes paging and filter arguments through and hands
 * the response or error to the view. tradeList fills zylmList, and setPopuData(1) then adds header
 * entries to that same list once, so tradeList should complete before type 1 is first requested.
 * Types 2 and 3 build a new list on every call: areas come from AreaUtil and the sort menu is
 * fixed.
 */
package com.zalvolio.haochang.app.manufacturer.manu.present

import com.zalvolio.haochang.app.general.util.AreaUtil
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.FilterDiaBean
import com.zalvolio.haochang.app.manufacturer.manu.bean.TradeListBean
import com.zalvolio.haochang.app.manufacturer.manu.view.ManuHomeView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class ManuHomePresenter(
    val view: ManuHomeView
){
    private val model: ApiModel = ApiModel()
    /**
     * Filled only by tradeList and changed in place by setPopuData(1), which adds header entries
     * to it and to each child list on its first call.
     */
    val zylmList = mutableListOf<FilterDiaBean>()
    /**
     * Set by the first setPopuData(1) call, so later calls return zylmList without inserting the
     * headers a second time.
     */
    private var zylmHeadersAdded = false

    /**
     * Every filter is passed to ApiModel.factoryList as given, nulls included, and no loading
     * indicator is shown. On error the view gets a toast and onRefreshOrLoadMoreErr, and the
     * message is logged.
     */
    fun factoryList(page: Int,
                    size: Int,
                    keyword: String ?= null,
                    trade_id: Int ?= null,
                    area_id: Int ?= null,
                    order: Int ?= null,
                    custom_production: Int ?= null,
                    foreign_order: Int ?= null,
                    founded_10_year: Int ?= null,
                    fast_answer: Int ?= null,
                    processing_method: Int ?= null,
                    foundry_model: Int ?= null,
                    area: String ?= null,
                    employee: String ?= null,
                    moq: String?= null) {
        model.factoryList(page, size, object : BaseListener<BaseBean<List<FactoryListBean>>>{
            override fun onRequestSuccess(t: BaseBean<List<FactoryListBean>>) {
                view.factoryList(t)
            }

            override fun onRequestError(throwable: Throwable) {
                view.toastShortCenter(throwable.message)
                LogUtil.e(throwable.message)
                view.onRefreshOrLoadMoreErr()
            }
        },keyword, trade_id, area_id, order,custom_production,foreign_order,founded_10_year
                        ,fast_answer,processing_method,foundry_model,area,employee,moq)
    }

    /**
     * Results are appended to zylmList rather than replacing it, and loading is hidden on both
     * success and error.
     */
    fun tradeList() {
        view.showLoading()
        model.tradeList(object : BaseListener<List<TradeListBean>?> {
            override fun onRequestSuccess(t: List<TradeListBean>?) {
                view.hideLoading()
                // The response is copied into a mutable list only to match the converter's
                // parameter type; a null response becomes an empty list and adds nothing.
                zylmList.addAll(tradeList2FilterDia2(t?.toMutableList() ?: mutableListOf()))
            }

            override fun onRequestError(throwable: Throwable) {
                view.hideLoading()
                LogUtil.e("tradeList err = $throwable")
            }
        })
    }

    /**
     * Type 1 is trade categories, 2 is areas and 3 is sort order; any other type returns an empty
     * list. Type 1 returns zylmList itself, so a caller's changes reach the shared list.
     */
    fun setPopuData(type: Int): MutableList<FilterDiaBean> {
        val data = mutableListOf<FilterDiaBean>()
        when(type) {
            1->{
                if (zylmHeadersAdded) return zylmList
                zylmHeadersAdded = true
                // Each top-level trade gets an "all subcategories" entry at index 0 of its child
                // list, carrying the parent's pid; a trade whose child list is null is skipped.
                zylmList.forEach {
                    val filterDiaBean = FilterDiaBean(null, it.pid, "所有子类目", "S", null, true)
                    it.child?.add(0, filterDiaBean)
                }
                val silks = mutableListOf<FilterDiaBean>()
                silks.add(FilterDiaBean(null, null, "所有类目", "S", null, true))
                val fdb = FilterDiaBean(null, null, "所有类目", "S", silks, true)
                // The "all categories" entry goes first and has one child of the same name, so it
                // has a child list like the trades after it.
                zylmList.add(0, fdb)
                return zylmList
            }
            2-> {
                // The area tree is built the same way as type 1: each top entry gets an "all
                // areas" child first, and a nationwide entry with letter Q is placed at index 0.
                data.addAll(tradeList2FilterDia1(AreaUtil.fromCity()))
                data.forEach {
                    val filterDiaBean = FilterDiaBean(null, it.pid, "所有地区", "S", null, true)
                    it.child?.add(0, filterDiaBean)
                }
                val silks = mutableListOf<FilterDiaBean>()
                silks.add(FilterDiaBean(null, null, "所有地区", "S", null, true))
                data.add(0, FilterDiaBean(null, null, "全国", "Q", silks, true))
            }
            3->{
                val silks = mutableListOf<FilterDiaBean>()
                silks.add(FilterDiaBean(1, null, "距离最近", "Z"))
                silks.add(FilterDiaBean(2, null, "回头率高", "H"))
                silks.add(FilterDiaBean(3, null, "综合排序", "Z"))
                // The three sort choices, with ids 1 to 3, sit under a single entry with id 0 and
                // an empty name.
                data.add(0, FilterDiaBean(0, 0, "", "", silks, true))
            }
        }
        return data
    }

    /**
     * Converts area rows using area_id as the id and first_key as the letter; null rows and fields
     * become 0 or empty strings, and a row without children still gets an empty child list.
     */
    private fun tradeList2FilterDia1(list: MutableList<TradeListBean?>): MutableList<FilterDiaBean> {
        val data = mutableListOf<FilterDiaBean>()
        list.forEach {
            val silks = mutableListOf<FilterDiaBean>()
            it?.child?.forEach { child ->
                silks.add(FilterDiaBean(child?.area_id ?: 0, child?.pid ?: 0, child?.name ?: "", child?.first_key
                    ?: "", null))
            }
            data.add(FilterDiaBean(it?.area_id ?: 0, it?.pid ?: 0, it?.name ?: "", it?.first_key ?: "", silks))
        }
        return data
    }
    /**
     * Same conversion for trades, but using trade_id and title, with no letter argument, so
     * FilterDiaBean's defaults fill the remaining fields.
     */
    private fun tradeList2FilterDia2(list: MutableList<TradeListBean?>): MutableList<FilterDiaBean> {
        val data = mutableListOf<FilterDiaBean>()
        list.forEach {
            val silks = mutableListOf<FilterDiaBean>()
            it?.child?.forEach { child ->
                silks.add(FilterDiaBean(child?.trade_id ?: 0, child?.pid ?: 0, child?.title ?: ""))
            }
            data.add(FilterDiaBean(it?.trade_id ?: 0, it?.pid ?: 0, it?.title ?: "", child = silks))
        }
        return data
    }
}
