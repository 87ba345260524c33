/*
 * Loads one page of a user's goods through ApiModel.userGoodsList and passes the list to the view.
 * On error it toasts and logs the message. No loading indicator is shown or hidden.
 */
package com.zalvolio.haochang.app.manufacturer.goods.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.manufacturer.goods.view.GoodsWinsowListView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class GoodsWinsowListPresenter(val view: GoodsWinsowListView) {

    private val model: ApiModel = ApiModel()

    fun businessGoodsListOfUser(user_id: Int, page: Int, size: Int) {
        model.userGoodsList(user_id, page, size, object : BaseListener<BaseBean<List<GoodsBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<GoodsBean>>) {
                // A null data field produces no view callback, so the caller gets nothing for that
                // page.
                response.data?.let {
                    view.businessGoodsListOfUser(it)

                }
            }
        })
    }
}
