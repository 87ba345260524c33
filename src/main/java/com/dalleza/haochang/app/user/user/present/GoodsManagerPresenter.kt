/*
 * Drives a goods-management screen: it pages through the business's goods filtered by a status and
 * changes one goods item's status, reporting results to the view through BaseListener callbacks on
 * a private ApiModel.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.user.user.view.GoodsManagerView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

class GoodsManagerPresenter(val view: GoodsManagerView) {

    private val model = ApiModel()

    /**
     * status selects which goods are listed and is forwarded unchanged with the page and size.
     */
    fun businessGoodsList(status: Int, page: Int, size: Int) {
        model.businessGoodsList(status, page, size, object : BaseListener<BaseBean<List<GoodsBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<GoodsBean>>) {
                view.businessGoodsList(response)
            }

        })
    }

    fun businessAction(goods_id: Int, status: Int) {
        view.showLoading()
        model.businessAction(goods_id, status, object : BaseListener<BaseBean<Any>> {
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                // Status 0 and status 1 each show their own fixed toast; any other status shows no
                // toast, yet the view is still told about goods_id.
                when (status) {
                    0 -> {
                        view.toastShortCenter("下架成功")
                    }
                    1 -> {
                        view.toastShortCenter("上架成功")
                    }
                }
                view.businessAction(goods_id)
            }

        })
    }

}
