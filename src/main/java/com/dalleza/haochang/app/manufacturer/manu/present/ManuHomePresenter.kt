/*
 * Sends network requests through an ApiModel and passes the results or errors back to a
 * ManuHomeView, and also builds the lists shown in the filter popups. factoryList forwards paging
 * and filter values, and on failure it shows a toast, logs the error and ends the view's refresh
 * or load-more state. tradeList fills the shared zylmList from the category response, and
 * setPopuData(1) hands back that same list, so it stays empty until a tradeList call has
 * succeeded. setPopuData(2) and setPopuData(3) build area and sort menus locally. formatData wraps
 * the factory beans for the recycler DataSet.
 */
package com.dalleza.haochang.app.manufacturer.manu.present

import com.dalleza.haochang.app.general.util.AreaUtil
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.BroadcastListBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FilterDiaBean
import com.dalleza.haochang.app.manufacturer.manu.bean.TradeListBean
import com.dalleza.haochang.app.manufacturer.manu.view.ManuHomeView
import com.dalleza.haochang.app.manufacturer.vovh.ManuHomeVO
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.myrecyclerview.adapter.DataSet

class ManuHomePresenter(val view: ManuHomeView) {

    private val model = ApiModel()

    /**
     * 货源列表
     */
    fun factoryList(
        page: Int,
        size: Int,
        keyword: String? = null,
        trade_id: Int? = null,
        area_id: Int? = null,
        order: Int? = null,
        custom_production: Int? = null,
        foreign_order: Int? = null,
        founded_10_year: Int? = null,
        fast_answer: Int? = null,
        processing_method: Int? = null,
        foundry_model: Int? = null,
        area: String? = null,
        employee: String? = null,
        moq: String? = null
    ) {
        // Arguments are positional: page and size come first, then the listener, then the thirteen
        // filters in the order ApiModel.factoryList declares them, so reordering the parameters
        // here would silently send wrong filters.
        model.factoryList(
            page, size,
            object : BaseListener<BaseBean<List<FactoryListBean>>> {

                override fun onRequestSuccess(response: BaseBean<List<FactoryListBean>>) {
                    // The whole BaseBean is handed over, not just data, so the view can decide for
                    // itself how to handle paging and an empty page.
                    view.factoryList(response)
                }

                override fun onRequestError(t: Throwable) {
                    view.toastShortCenter(t.message)
                    LogUtil.e(t.message)
                    // Tells the view to stop its pull-to-refresh or load-more state so the list is
                    // not left spinning after a failure.
                    view.onRefreshOrLoadMoreErr()
                }
            },
            keyword, trade_id, area_id, order, custom_production, foreign_order, founded_10_year,
            fast_answer, processing_method, foundry_model, area, employee, moq
        )
    }

    /**
     * This list is filled only by tradeList and returned by reference from setPopuData(1), so any
     * change a caller makes to the returned list also changes this one.
     */
    val zylmList = mutableListOf<FilterDiaBean>()

    /**
     * 行业类目
     */
    fun tradeList() {
        // Every showLoading here is matched by a hideLoading in both callbacks below.
        view.showLoading()
        model.tradeList(object : BaseListener<List<TradeListBean>?> {
            override fun onRequestSuccess(list: List<TradeListBean>?) {
                view.hideLoading()
                // A null response is treated as an empty list, so the conversion still produces
                // the wrapper item that holds only the "所有类目" entry.
                val list1 = list?.toMutableList() ?: mutableListOf()
                val list2 = tradeList2FilterDia2(list1)
                // Only the first successful load fills the list; later calls convert the data but
                // drop it, which keeps repeated calls from adding duplicate entries.
                if(zylmList.isEmpty()){
                    zylmList.addAll(list2)
                }
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                // On error the list is left as it was, and nothing is shown to the user.
                LogUtil.e("tradeList err = $t")
            }
        })
    }

    /**
     * 广播列表
     */
    fun broadcastList(service: Int){
        model.broadcastList(service, object :BaseListener<BaseBean<List<BroadcastListBean>>>{

            override fun onRequestSuccess(response: BaseBean<List<BroadcastListBean>>) {
                // Null data becomes an empty list, so the view always receives a non-null list.
                view.broadcastList(response.data ?:arrayListOf())
            }

            override fun onRequestError(t: Throwable) {
                // Failures are only printed; the view is not told.
                t.printStackTrace()
            }
        })

    }

    /**
     * Type 1 returns zylmList itself, type 2 builds an area tree, and type 3 builds a fixed sort
     * menu; any other type returns a new empty list.
     */
    fun setPopuData(type: Int): MutableList<FilterDiaBean> {
        val list = mutableListOf<FilterDiaBean>()
        if (type == 1) {
            return zylmList
        } else if (type == 2) {
            list.addAll(tradeList2FilterDia1(AreaUtil.formatArea()))
            list.forEach { fdb ->
                //二级
                var pid = fdb.child?.lastOrNull()?.pid ?: 0
                val item1 = FilterDiaBean(null, pid, "所有地区", "S", null, true)
                fdb.child?.add(0, item1)
            }
            val list1 = mutableListOf<FilterDiaBean>()
            val item1 = FilterDiaBean(null, null, "所有地区", "S", null, true)
            list1.add(item1)
            // Puts a "全国" entry at the front of the list, with its own single "所有地区" child, ahead
            // of all regions from AreaUtil.
            val item2 = FilterDiaBean(null, null, "全国", "Q", list1, true)
            list.add(0, item2)
        } else if (type == 3) {
            val list1 = mutableListOf<FilterDiaBean>()
            list1.add(FilterDiaBean(1, null, "距离最近", "Z"))
            list1.add(FilterDiaBean(2, null, "回头率高", "H"))
            list1.add(FilterDiaBean(null, null, "综合排序", "Z"))
            // The three options go into one wrapper entry at index 0; "距离最近" and "综合排序" share the
            // key "Z" and differ by id, 1 versus null.
            list.add(0, FilterDiaBean(0, 0, "", "", list1, true))
        }
        return list
    }

    /**
     * 地区数据转为两级筛选数据
     */
    private fun tradeList2FilterDia1(list: List<TradeListBean>): MutableList<FilterDiaBean> {
        val list1 = mutableListOf<FilterDiaBean>()

        list.forEach { bean ->
            val list2 = mutableListOf<FilterDiaBean>()
            bean.child?.forEach { bean1 ->
                list2.add(
                FilterDiaBean(
                    bean1.area_id ?: 0,
                    bean1.pid ?: 0,
                    bean1.name?:"",
                    bean1.first_key?:"",
                    null
                )
            ) }
            list1.add(
                FilterDiaBean(bean.area_id ?: 0,
                    bean.pid ?: 0,
                    bean.name ?: "", bean.first_key ?: "", list2)
            )
        }
        return list1
    }

    /**
     * 类目数据转为筛选数据，首项为“所有类目”
     */
    private fun tradeList2FilterDia2(tradeList: MutableList<TradeListBean>): MutableList<FilterDiaBean> {
        val list1 = mutableListOf<FilterDiaBean>()
        val list2 = mutableListOf<FilterDiaBean>()
        tradeList.forEach { bean ->
            list2.add(
                FilterDiaBean(bean.category_id ?: 0, bean.pid, bean.title ?: "")
            )
        }
        list2.add(0, FilterDiaBean(null, null, "所有类目"))
        val item1 = FilterDiaBean(null, null, "", child = list2)

        list1.add(item1)
        return list1
    }

    /**
     * Builds one ManuHomeVO per bean, in input order; an empty list gives an empty DataSet. uiType
     * is set only when from is exactly "MainHomeFragment".
     */
    fun formatData(list: List<FactoryListBean>,from:String? = null): DataSet.ListDataSet<DataSet.Data<*, *>> {
        val dataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
        for (bean in list) {
            val goodsVO =ManuHomeVO()
            goodsVO.bean = bean
            if(from == "MainHomeFragment"){
                goodsVO.uiType = "显示工厂下的商品"
            }
            dataSet.appendData(goodsVO)
        }
        return dataSet
    }
}
