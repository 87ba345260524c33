/*
 * Serves the account-lock and factory screens through ApiModel, with one request per method, each
 * wrapped in showLoading and hideLoading. lock ends the session by posting LoginOutEvent(-1) and
 * closing the screen. businessFactorySimpleInfo passes the factory summary to the view, and
 * businessFactoryClose reports a successful close. Errors only hide loading and toast the
 * throwable's message.
 */
package com.dalleza.haochang.app.user.setting.present

import com.dalleza.haochang.app.general.event.LoginOutEvent
import com.dalleza.haochang.app.http.ApiModel
import com.dalleza.haochang.app.user.setting.bean.FactorySimpleInfoBean
import com.dalleza.haochang.app.user.setting.view.LockView
import com.dalleza.haochang.base.http.BaseBean
import com.dalleza.haochang.base.http.BaseListener

import org.greenrobot.eventbus.EventBus

class LockPresenter(val view: LockView) {

    private val model = ApiModel()

    fun lock(){

        view.showLoading()
        model.lock(object : BaseListener<BaseBean<Any>>{
            override fun onRequestSuccess(response: BaseBean<Any>) {

                view.hideLoading()

                view.toastShortCenter("注销成功")
                // Posted after the success toast and before finishActivity, so listeners handle
                // the logout while this screen is still open.
                EventBus.getDefault().post(LoginOutEvent(-1))
                view.finishActivity()
            }

            override fun onRequestError(t: Throwable) {

                view.hideLoading()
                view.toastShortCenter(t.message)
            }

        })
    }


    fun businessFactorySimpleInfo(){

        view.showLoading()

        model.businessFactorySimpleInfo(object : BaseListener<BaseBean<FactorySimpleInfoBean>>{
            override fun onRequestSuccess(response: BaseBean<FactorySimpleInfoBean>) {
                view.hideLoading()
                // Only response.data is forwarded, unlike BlackListPresenter. Every field of
                // FactorySimpleInfoBean is nullable, so the view must handle missing values.
                view.businessFactorySimpleInfo(response.data)
            }

            override fun onRequestError(t: Throwable) {

                view.hideLoading()
                view.toastShortCenter(t.message)
            }

        })
    }

    fun businessFactoryClose(){

        view.showLoading()

        model.businessFactoryClose(object : BaseListener<BaseBean<Any>>{
            override fun onRequestSuccess(response: BaseBean<Any>) {
                view.hideLoading()

                view.toastShortCenter("关闭成功")

                // Unlike lock, closing the factory posts no logout event and leaves the screen
                // open. The view decides what happens next.
                view.businessFactoryClose()
            }

            override fun onRequestError(t: Throwable) {

                view.hideLoading()
                view.toastShortCenter(t.message)
            }

        })
    }
}
