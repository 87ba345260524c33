/*
 * Loads one page of a user's goods through a single ApiModel request. The whole BaseBean goes to
 * UserSelectGoodsView, while a failure is logged, toasted and ends the view's refresh or load-more
 * state.
 */
package com.zalvolio.haochang.app.user.user.present

import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.manufacturer.goods.bean.GoodsBean
import com.zalvolio.haochang.app.user.user.view.UserSelectGoodsView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener
import com.zalvolio.haochang.base.util.LogUtil

class UserSelectGoodsPresenter (val view: UserSelectGoodsView){
    private val model = ApiModel()
    /**
     * 用户主页卖品列表
     */
    fun userGoodsList(user_id:Int,page:Int,size:Int){
        model.userGoodsList(user_id,page,size,object :BaseListener<BaseBean<List<GoodsBean>>>{
            override fun onRequestError(t: Throwable) {
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
                view.onRefreshOrLoadMoreErr()
            }

            override fun onRequestSuccess(response: BaseBean<List<GoodsBean>>) {
                // Data is not null-checked here; the view receives the response unchanged.
                view.goodsList(response)
            }

        })
    }
}
