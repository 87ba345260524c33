/*
 * Requests one page of a user's goods through ApiModel.userGoodsList and passes the list to the
 * view. Errors are toasted and logged.
 */
package com.dalleza.haochang.app.manufacturer.goods.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.manufacturer.goods.view.GoodsWinsowListView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class GoodsWinsowListPresenter(val view: GoodsWinsowListView) {
    private val model = ApiModel()
    /**
     * Page and size are passed through unchanged, and no loading indicator is shown or hidden.
     */
    fun businessGoodsListOfUser(user_id: Int, page: Int, size: Int) {
        model.userGoodsList(user_id, page, size, object : BaseListener<BaseBean<List<GoodsBean>>> {
            override fun onRequestError(t: Throwable) {
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<List<GoodsBean>>) {
                // Null data produces no callback at all.
                response.data?.let { data ->
                    view.businessGoodsListOfUser(data)
                }
            }
        })
    }
}
