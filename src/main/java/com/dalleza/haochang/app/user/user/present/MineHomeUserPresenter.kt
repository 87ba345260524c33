/*
 * Loads two things for a MineHomeUserView through one ApiModel instance: the user's home page data
 * and the user's identity. The two methods share nothing but the model and view. Each one shows a
 * loading indicator before its request, and each error path hides it, logs the message and toasts
 * it.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.AuthenticationBean
import com.dalleza.haochang.app.user.user.bean.UserHomeMypageBean
import com.dalleza.haochang.app.user.user.view.MineHomeUserView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class MineHomeUserPresenter(val view: MineHomeUserView) {
    private val model: ApiModel = ApiModel()

    /**
     * 获取用户主页信息
     */
    fun userHomeMypage()
    {
        view.showLoading()
        model.userHomeMypage(object : BaseListener<BaseBean<UserHomeMypageBean>> {
            override fun onRequestError(t: Throwable) {
                 view.hideLoading()
                 LogUtil.e(t.message)
                 view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<UserHomeMypageBean>) {
                view.hideLoading()
                // Null data is dropped here, unlike authenticationGet below, which passes it on.
                response.data?.let {  view.userHomeMypage(it) }
            }
        })
    }

    /**
     * 获取用户身份
     */
    fun authenticationGet()
    {
        view.showLoading()
        model.authenticationGet(object :BaseListener<BaseBean<AuthenticationBean>>{
            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }

            override fun onRequestSuccess(response: BaseBean<AuthenticationBean>) {
                view.hideLoading()
                // The data is passed through unchecked, so the view must accept null.
                view.authenticationGet(response.data)
            }
        })
    }
}
