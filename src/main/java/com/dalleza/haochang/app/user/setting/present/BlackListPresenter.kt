/*
 * Loads pages of the user's blacklist and removes entries through ApiModel, sending results or
 * errors to BlackListView. Page loads show no loading indicator. A cancel shows one and hides it
 * in both callbacks.
 */
package com.dalleza.haochang.app.user.setting.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.setting.view.BlackListView
import com.dalleza.haochang.app.user.user.bean.UserBlackListBean
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class BlackListPresenter(val view:BlackListView) {

    private val model = ApiModel()

    fun userBlacklistList(page: Int, size: Int){


        model.userBlacklistList(page, size, object :BaseListener<BaseBean<List<UserBlackListBean>>>{
            override fun onRequestSuccess(response: BaseBean<List<UserBlackListBean>>) {

                // The whole response goes to the view, not just its data, so the view unpacks the
                // list itself.
                view.userBlacklistList(response)

            }

            override fun onRequestError(t: Throwable) {

                view.toastShortCenter(t.message)

                // Ends the view's refresh or load-more state after the error toast, so a failed
                // page load does not leave it spinning.
                view.onRefreshOrLoadMoreErr()


            }

        })
    }


    fun userBlacklistCancel(id: Int){

        view.showLoading()

        model.userBlacklistCancel(id, object : BaseListener<BaseBean<Any>>{
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()

                view.toastShortCenter("取消成功")

                // The id is passed back only after success, so the view drops that entry only once
                // the server has accepted the cancel.
                view.userBlacklistCancel(id)

            }

            override fun onRequestError(t: Throwable) {

                view.hideLoading()

                LogUtil.e(t.message)

                view.toastShortCenter(t.message)

            }

        })


    }


}
