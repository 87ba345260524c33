/*
 * Requests the user's search history for the home screen, showing a loading indicator on
 * MainHomeView while the request runs.
 */
package com.dalleza.haochang.app.main.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.main.bean.UserSearchHistoryBean
import com.dalleza.haochang.app.main.view.MainHomeView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

//首页presenter
class MainHomePresenter (val view: MainHomeView) {

    private val model = ApiModel()

    /**
     * Both callbacks call hideLoading before anything else, so the indicator shown here is cleared
     * whether the request succeeds or fails.
     */
    fun userSearchHistory() {
        view.showLoading()
        model.userSearchHistory(object :BaseListener<BaseBean<UserSearchHistoryBean>>{
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
                LogUtil.e(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<UserSearchHistoryBean>) {
                view.hideLoading()
                view.userSearchHistory(response.data)
            }
        })
    }
}
