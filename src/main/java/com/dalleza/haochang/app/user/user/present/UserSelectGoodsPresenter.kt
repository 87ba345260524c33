/*
 * Loads one page of a user's goods for UserSelectGoodsView through ApiModel. Failures are logged
 * and toasted, and also end the paged refresh via onRefreshOrLoadMoreErr.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.manufacturer.goods.bean.GoodsBean
import com.dalleza.haochang.app.user.user.view.UserSelectGoodsView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class UserSelectGoodsPresenter(val view: UserSelectGoodsView) {
    private val model = ApiModel()

    fun userGoodsList(user_id: Int, page: Int, size: Int) {
        model.userGoodsList(user_id, page, size, object : BaseListener<BaseBean<List<GoodsBean>>> {
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<GoodsBean>>) {
                // The whole BaseBean goes to the view, even when its data is null.
                // UserHomePresent.userGoodsList checks data for null first.
                view.goodsList(response)
            }
        })
    }

}
