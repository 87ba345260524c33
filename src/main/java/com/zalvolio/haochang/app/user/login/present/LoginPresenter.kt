/*
 * Turns the login screen's actions into ApiModel requests for an SMS code, three ways of logging
 * in and a version check. Every request has the same shape: show loading, send through the shared
 * ApiModel, then hide loading in both callbacks before either handing the result to the matching
 * LoginView method or toasting the error message. The three login methods also record a REGISTER
 * action with BaiduAction beforehand when the analytics channel is official.
 */
package com.zalvolio.haochang.app.user.login.present

import com.baidu.mobads.action.BaiduAction
import com.umeng.analytics.AnalyticsConfig
import com.zalvolio.haochang.app.http.ApiModel
import com.zalvolio.haochang.app.user.login.bean.LoginBean
import com.zalvolio.haochang.app.user.login.bean.VersionCheckBean
import com.zalvolio.haochang.app.user.login.view.LoginView
import com.zalvolio.haochang.base.http.BaseBean
import com.zalvolio.haochang.base.http.BaseListener

/**
 *  登录Presenter
 */
class LoginPresenter(val view: LoginView) {
    /**
     * Declared var but only assigned here, since it is private; every request goes through this
     * instance.
     */
    private var model: ApiModel = ApiModel()

    /**
     * Always requests with type 1, unlike BackPswPresenter, which takes the type from its caller.
     */
    fun smsSend(mobile: String) {
        view.showLoading()
        model.smsSend(mobile, 1, object : BaseListener<BaseBean<List<Int>>> {
            override fun onRequestSuccess(response: BaseBean<List<Int>>) {
                view.hideLoading()
                view.toastShortCenter("发送验证码成功")
                view.smsSend("")
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            // Progress reports just defer to BaseListener's default, here and in the other
            // listeners.
            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                super.onProgress(currentBytes, totalBytes)
            }
        })
    }

    /**
     *  手机验证码
     */
    fun loginByMobile(mobile: String, code: String) {
        // The REGISTER action is logged before the request is sent, so it is recorded whether or
        // not the login then succeeds; any other channel logs nothing.
        val channel = AnalyticsConfig.getChannel(view.getMyContext())
        if (channel == "official") {
            BaiduAction.logAction("REGISTER")
        }
        view.showLoading()
        model.loginByMobile(mobile, code, object : BaseListener<LoginBean> {
            // The LoginBean arrives directly rather than wrapped in BaseBean and goes to the view
            // unchanged.
            override fun onRequestSuccess(response: LoginBean) {
                view.hideLoading()
                view.toastShortCenter("登录成功")
                view.loginByMobile(response)
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                super.onProgress(currentBytes, totalBytes)
            }
        })
    }

    /**
     *  手机密码
     */
    fun loginByPasswd(mobile: String, passwd: String) {
        // Same channel check as loginByMobile; the three login methods differ only in what they
        // send and which view callback receives the LoginBean.
        val channel = AnalyticsConfig.getChannel(view.getMyContext())
        if (channel == "official") {
            BaiduAction.logAction("REGISTER")
        }
        view.showLoading()
        model.loginByPasswd(mobile, passwd, object : BaseListener<LoginBean> {
            override fun onRequestSuccess(response: LoginBean) {
                view.hideLoading()
                view.toastShortCenter("登录成功")
                view.loginByPasswd(response)
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                super.onProgress(currentBytes, totalBytes)
            }
        })
    }

    /**
     * The token comes from the caller and is forwarded as is.
     */
    fun loginByOneKey(token: String) {
        val channel = AnalyticsConfig.getChannel(view.getMyContext())
        if (channel == "official") {
            BaiduAction.logAction("REGISTER")
        }
        view.showLoading()
        model.loginByOneKey(token, object : BaseListener<LoginBean> {
            override fun onRequestSuccess(response: LoginBean) {
                view.hideLoading()
                view.toastShortCenter("登录成功")
                view.loginByOneKey(response)
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                super.onProgress(currentBytes, totalBytes)
            }
        })
    }

    /**
     * No toast on success: the whole BaseBean goes to the view, which decides what to do with the
     * version result; errors are toasted like the others.
     */
    fun versionCheck(version: String) {
        view.showLoading()
        model.versionCheck(version, object : BaseListener<BaseBean<VersionCheckBean>> {
            override fun onRequestSuccess(response: BaseBean<VersionCheckBean>) {
                view.hideLoading()
                view.versionCheck(response)
            }

            override fun onRequestError(t: Throwable) {
                view.hideLoading()
                view.toastShortCenter(t.message)
            }

            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                super.onProgress(currentBytes, totalBytes)
            }
        })
    }


}
