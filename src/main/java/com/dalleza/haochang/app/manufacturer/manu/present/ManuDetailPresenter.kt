/*
 * Runs ManuDetailView's requests: factory detail, a filtered goods page, following a factory and
 * the follow-tag list. Each method calls ApiModel and then forwards the result to a matching view
 * method, or reports the failure. Only factoryDetail shows the loading indicator. goodsList and
 * factoryDetail hide nothing extra, while factoryFollow and factoryFollowTagList call hideLoading
 * without showing it, so they also close an indicator that the caller opened.
 */
package com.dalleza.haochang.app.manufacturer.manu.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FactoryDetailBean
import com.dalleza.haochang.app.manufacturer.manu.bean.FollowTagBean
import com.dalleza.haochang.app.manufacturer.manu.view.ManuDetailView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class ManuDetailPresenter(val view: ManuDetailView) {
    private val model = ApiModel()

    fun factoryDetail(factory_id: Int) {
        view.showLoading()
        // On failure the error is only logged, with no toast and no error callback, so the view
        // keeps whatever it displayed before.
        model.factoryDetail(factory_id, object : BaseListener<BaseBean<FactoryDetailBean>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.toString())
            }

            override fun onRequestSuccess(response: BaseBean<FactoryDetailBean>) {
                view.hideLoading()
                val data = response.data
                // Null data on a successful response leads to no factoryDetail call.
                if (data != null) {
                    view.factoryDetail(data)
                }
            }

        })
    }

    /**
     * Every filter defaults to null and is passed to ApiModel.goodsList as given; page and size
     * come from the caller, which keeps its own paging state.
     */
    fun goodsList(
        page: Int,
        size: Int,
        keyword: String? = null,
        order: Int? = null,
        direction: Int? = null,
        factory_id: Int? = null,
        category_id: Int? = null
    ) {
        model.goodsList(
            page,
            size,
            keyword,
            order,
            direction,
            factory_id,
            category_id,
            object : BaseListener<BaseBean<List<GoodsBean>>> {
                // onRefreshOrLoadMoreErr lets the view stop its refresh and load-more indicators
                // and adjust its page after a failure.
                override fun onRequestError(t: Throwable) {
                    LogUtil.e(t.message)
                    view.toastShortCenter(t.message)
                    view.onRefreshOrLoadMoreErr()
                }

                override fun onRequestSuccess(response: BaseBean<List<GoodsBean>>) {
                    // The whole BaseBean is forwarded, null data included, so the view decides how
                    // to handle an empty page.
                    view.goodsList(response)
                }
            })
    }

    /**
     * 收藏工厂
     */
    fun factoryFollow(
        factory_id: Int,
        tag: String? = null
    ) {
        // tag is optional and passed through unchanged; the result is typed as Any and is not
        // read.
        model.factoryFollow(factory_id, tag, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // The success callback carries no data, so the view has to refresh itself if it
                // needs the new follow state.
                view.factoryFollow()
            }

        })
    }

    fun factoryFollowTagList() {
        model.factoryFollowTagList(object : BaseListener<BaseBean<List<FollowTagBean>>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<FollowTagBean>>) {
                view.hideLoading()
                val data = response.data
                if (data != null) {
                    // The tag list reaches the view only when data is non-null; otherwise the
                    // request just hides loading.
                    view.factoryFollowTagList(data)
                }
            }

        })
    }
}
