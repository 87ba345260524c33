/*
 * Turns two settings actions, a version check and the lock call, into ApiModel requests and sends
 * each result back to the SettingHomeView. Every request shows the loading state first, and each
 * callback hides it before doing anything else, so the indicator clears on both success and error.
 * Errors only reach the user as a short toast of the throwable's message.
 */
package com.dalleza.haochang.app.user.setting.present

import com.dalleza.haochang.app.general.event.LoginOutEvent
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.login.bean.VersionCheckBean
import com.dalleza.haochang.app.user.setting.view.SettingHomeView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

import org.greenrobot.eventbus.EventBus

class SettingHomePresenter(val view: SettingHomeView) {

    private val model = ApiModel()

    fun versionCheck(version: String) {
        view.showLoading()
        model.versionCheck(version, object : BaseListener<BaseBean<VersionCheckBean>> {
            override fun onRequestSuccess(response: BaseBean<VersionCheckBean>) {
                view.hideLoading()
                // The whole BaseBean is handed over without checking it, so the view decides what
                // the response means.
                view.versionCheck(response)
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }
        })
    }

    fun lock() {
        view.showLoading()
        model.lock(object : BaseListener<BaseBean<Any>> {
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()
                view.toastShortCenter("注销成功")
                // 退出登录
                // The logout event is posted before this screen finishes, and it reaches every
                // registered subscriber, not just this screen.
                EventBus.getDefault().post(LoginOutEvent(-1))
                view.finishActivity()
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }
        })
    }

}
