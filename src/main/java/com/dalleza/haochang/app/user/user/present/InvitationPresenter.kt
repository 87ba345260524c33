/*
 * Fetches the user's invitation log through ApiModel and passes it to an InvitationView, showing a
 * loading indicator before the request and hiding it in both callbacks.
 */
package com.dalleza.haochang.app.user.user.present

import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.user.bean.InviteLogBean
import com.dalleza.haochang.app.user.user.view.InvitationView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener
import com.dalleza.haochang.base.util.LogUtil

class InvitationPresenter(val view: InvitationView) {
    private val model: ApiModel = ApiModel()

    /**
     * 用户邀请日志
     */
    fun userInviteLog()
    {
        view.showLoading()
        model.userInviteLog(object : BaseListener<BaseBean<List<InviteLogBean>>> {
            override fun onRequestSuccess(response: BaseBean<List<InviteLogBean>>) {
                view.hideLoading()
                // A null data field becomes an empty list, so the view still gets a list to render
                // when the server sends none.
                view.userInviteLog(response.data ?: ArrayList())
            }

            override fun onRequestError(t: Throwable) {
               view.hideLoading()
                LogUtil.e(t.message)
                view.toastShortCenter(t.message)
            }
        })
    }
}
