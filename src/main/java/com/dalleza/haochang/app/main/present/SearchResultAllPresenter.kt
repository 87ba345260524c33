/*
 * Runs the combined keyword search and submits object feedback for a SearchResultAllView. It also
 * turns factory results into recycler rows. Both requests print the error's stack trace and toast
 * its message, but only searchAll also logs it through LogUtil.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.ObjectFeedBackRequest
import com.dalleza.haochang.app.main.bean.SearchAllBean
import com.dalleza.haochang.app.main.view.SearchResultAllView
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryListBean
import com.dalleza.haochang.app.manufacturer.vovh.ManuHomeVO
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil
import com.dalleza.myrecyclerview.adapter.DataSet

class SearchResultAllPresenter(val view: SearchResultAllView) {

    private val model = ApiModel()


    fun searchAll(keyWord: String) {
        model.searchAll(keyWord, object : BaseListener<BaseBean<SearchAllBean>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                t.printStackTrace()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<SearchAllBean>) {
                // The data field is forwarded without a null fallback.
                view.searchAll(response.data)

            }

        })
    }

    fun objectFeedBackCreate(request: ObjectFeedBackRequest) {

        model.objectFeedBackCreate(request, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                t.printStackTrace()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {

                // A successful feedback only shows a toast, and the view gets no callback.
                view.toastShortCenter("反馈成功")
            }

        })
    }


    /**
     * Each factory becomes one ManuHomeVO in the same order, and every row carries the same uiType
     * string. An empty input list gives an empty DataSet.
     */
    fun formatData(list: List<FactoryListBean>): DataSet.ListDataSet<DataSet.Data<*, *>> {
        val dataSet = DataSet.ListDataSet<DataSet.Data<*, *>>()
        for (bean in list) {
            val vo = ManuHomeVO()
            vo.bean = bean
            vo.uiType = "SearchResultActivity"
            dataSet.appendData(vo)
        }
        return dataSet
    }
}
